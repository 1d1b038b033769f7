/*
 * Bundles ContentData with its arguments, so invoking it from composition renders ContentData with
 * the state, dispatcher, padding, title and subtitle fixed at construction.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

internal class ContentDataRestart(
    private val state: MarketsState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val padding: PaddingValues,
    private val title: String,
    private val subtitle: String,
) {


    @Composable
    operator fun invoke() {
        ContentData(state, dispatcher, padding, title, subtitle)
    }
}
