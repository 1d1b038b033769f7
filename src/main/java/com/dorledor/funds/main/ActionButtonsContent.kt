/*
 * Holds a fixed enabled flag and event dispatcher so that a later composable call can draw
 * ActionButtons with them. The call must run inside composition.
 */
package com.dorledor.funds.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent

internal class ActionButtonsContent(
    private val enabled: Boolean,
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) {

    @Composable
    operator fun invoke() {

        ActionButtons(
            enabled = enabled,
            eventDispatcher = eventDispatcher,
        )
    }
}
