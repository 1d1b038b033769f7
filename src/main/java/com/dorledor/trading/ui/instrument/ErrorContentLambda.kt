/*
 * Wraps an ErrorContent call as a content slot that takes no arguments, with the padding, retry
 * flag, message and dispatcher fixed when the instance is built.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent

private class ErrorContentLambda(
    private val paddingValues: PaddingValues,
    private val canRetry: Boolean?,
    private val message: String,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        ErrorContent(paddingValues, canRetry, message, dispatcher)
    }
}
