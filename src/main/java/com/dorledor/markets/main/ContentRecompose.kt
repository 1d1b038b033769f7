/*
 * Captures every argument of Content as fields so Content can be invoked as a parameterless
 * composable lambda; each invocation renders the captured state, not a newer one.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

private class ContentRecompose(
    private val state: MarketsState,
    private val accountId: String,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val title: String,
    private val subtitle: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Content(
            state,
            accountId,
            dispatcher,
            title,
            subtitle
        )
    }
}
