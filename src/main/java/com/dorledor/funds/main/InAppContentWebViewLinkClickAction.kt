/*
 * Wraps a received URL string in FundsUiEvent.InAppContentWebViewLinkClick and dispatches it. The
 * string is passed on unchanged, even when it is empty.
 */
package com.dorledor.funds.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsUiEvent

internal class InAppContentWebViewLinkClickAction(
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) : (String) -> Unit {

    override fun invoke(
        url: String,
    ) {

        FundsUiEvent
            .InAppContentWebViewLinkClick(
                url = url,
            )
            .run(eventDispatcher::dispatch)
    }
}
