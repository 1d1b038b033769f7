/*
 * Suspend effect with a CoroutineScope receiver that may ask for the next transactions page. Each
 * run reads shouldLoad.value at that moment, but state stays the snapshot given at construction.
 */
package com.dorledor.funds.main

import androidx.compose.runtime.State
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import com.dorledor.funds.main.mvu.FundsUiEvent
import kotlinx.coroutines.CoroutineScope

internal class FundsPaginationEffect(
    private val shouldLoad: State<Boolean>,
    private val state: FundsState,
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val shouldLoad = shouldLoad.value
        val data = state.d as? FundsState.TransactionsList.Data
        val isLoading = data?.c
        // Dispatches only for a Data list whose c is true; any other list type makes isLoading
        // null, so nothing is sent.
        if (shouldLoad && isLoading == true) {
            eventDispatcher.dispatch(FundsUiEvent.LoadNextTransactionsPage)
        }
    }
}
