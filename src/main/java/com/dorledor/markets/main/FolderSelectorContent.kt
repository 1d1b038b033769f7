/*
 * Wraps FolderSelector as a two-argument composable lambda. It forwards the stored state, the
 * dispatcher, the shared expanded MutableState and the composer it receives, along with an int
 * derived from changed.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

internal class FolderSelectorContent(
    private val state: MarketsState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val expanded: MutableState<Boolean>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // changed or 1 keeps the lowest bit set whatever changed holds; for example 4 becomes 5
        // and 5 stays 5.
        val cnt = RecomposeScopeImplKt.a(changed or 1)
        FolderSelector(state, dispatcher, expanded, p1, cnt)
    }
}
