/*
 * Wraps FixedBanner as a two-argument composable lambda that passes the stored banner, the
 * composer it receives and a value derived from changed.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

import com.dorledor.markets.main.mvu.MarketsState

internal class FixedBannerContent(
    private val banner: MarketsState.Banner.Fixed,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // changed always has bit 1 set before RecomposeScopeImplKt.a is applied; for example 0
        // becomes 1 and 6 becomes 7.
        val cnt = RecomposeScopeImplKt.a(changed or 1)
        FixedBanner(banner, p1, cnt)
    }
}
