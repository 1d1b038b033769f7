/*
 * Draws the transactions list footer as an error item centred in a full-size box. Its retry button
 * dispatches LoadNextTransactionsPage through the injected dispatcher.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.dorledor.funds.main.mvu.FundsUiEvent

internal class TransactionsFooterContent(
    private val dispatcher: UiEventDispatcher<FundsUiEvent>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Box(Modifier.fillMaxSize()) {
            // The retry lambda is remembered with dispatcher as its key, so FbsErrorItem receives
            // the same instance across recompositions until the dispatcher changes.
            FbsErrorItem(
                modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
                onRetryClick = remember(dispatcher) {
                    {
                        dispatcher(FundsUiEvent.LoadNextTransactionsPage)
                    }
                }
            )
        }
    }
}
