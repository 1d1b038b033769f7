/*
 * No-argument callback that, each time it runs, sends FundsUiEvent.AboutClick through the
 * dispatcher it was built with.
 */
package com.dorledor.funds.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsUiEvent

internal class FundsAboutClickAction(
    private val eventDispatcher: UiEventDispatcher<FundsEvent>
) : () -> Unit {
    override fun invoke() {
        eventDispatcher.dispatch(FundsUiEvent.AboutClick)
    }
}
