/*
 * Restart callback for FixedBanner: each call redraws FixedBanner with the captured banner and
 * with the captured flags, lowest bit set.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorledor.trading.ui.trade.mvu.MarketsState
import kotlin.jvm.internal.Lambda

private class FixedBannerLambda(
    private val banner: MarketsState.Banner.Fixed,
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        FixedBanner(banner, composer, updateChangedFlags(changedFlags or 1))
    }
}
