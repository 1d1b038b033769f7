/*
 * Handler that sends FundsUiEvent.LoadNextTransactionsPage through the stored dispatcher on each
 * invoke. Repeated calls dispatch repeated events.
 */
package com.dorledor.funds.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsUiEvent

internal class LoadNextTransactionsPageAction(
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) : () -> Unit {

    override fun invoke() {
        eventDispatcher.dispatch(FundsUiEvent.LoadNextTransactionsPage)
    }
}
