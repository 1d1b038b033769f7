/*
 * Click handler that sends FundsUiEvent.AddFundsClick through the dispatcher given at
 * construction, once on each invoke.
 */
package com.dorledor.funds.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsUiEvent

internal class AddFundsClickAction(
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) : () -> Unit {

    override fun invoke() {
        eventDispatcher.dispatch(FundsUiEvent.AddFundsClick)
    }
}
