/*
 * Wraps InstrumentItem as a two-argument composable lambda. It passes the derived int and the
 * composer first, then dispatcher and instrument, and forwards isSell and isCompact unchanged.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

internal class InstrumentItemCompactContent(
    private val changed: Int,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi,
    private val isSell: Boolean,
    private val isCompact: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // changed or 1 forces the lowest bit on, so 2 becomes 3 before RecomposeScopeImplKt.a
        // receives it.
        val cnt = RecomposeScopeImplKt.a(changed or 1)
        InstrumentItem(cnt, p1, dispatcher, instrument, isSell, isCompact)
    }
}
