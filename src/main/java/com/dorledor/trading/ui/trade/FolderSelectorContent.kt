/*
 * Restart callback for FolderSelector. It captures the markets state, the event dispatcher, the
 * expanded-state holder and the changed flags. Each call recomposes FolderSelector with those same
 * captured values.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import kotlin.jvm.internal.Lambda

private class FolderSelectorContent(
    private val state: MarketsState,
    private val eventDispatcher: UiEventDispatcher<MarketsEvent>,
    private val expandedState: MutableState<Boolean>,
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        FolderSelector(
            state,
            eventDispatcher,
            expandedState,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
