/*
 * Draws one instrument entry inside a box. An outer clickable row dispatches InstrumentClicked and
 * holds a padded column, which shows the name, the favourite and trading-status icons and the
 * signed change text. The row also holds sell and buy controls and a chevron that dispatches
 * InstrumentArrowClicked. Both click handlers are kept through p2 and rebuilt only when dispatcher
 * or instrument change. isDeviceSmall chooses between two SellBuyButtonCompact calls stacked in a
 * column and two SellBuyButton calls placed in the row. Calls on p2 run in a fixed sequence, and
 * each nested layout repeats the same node-setup steps before its content.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt

import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.markets.common.ui.dynamicInlineContent
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.utils.trading.TradingStatus
import com.ComposeUpdateHelper

/**
 * compact is the only field the click handlers never read; it reaches only the two SellBuyButton
 * calls.
 */
internal class InstrumentItemContent(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi,
    private val compact: Boolean,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        p1: BoxScope,
        p2: Composer,
        p3: Int,
    ) {
        // Nothing changed and the composer may skip this content
        if (p3 and 0x51 == 16 && p2.h()) {
            // This is reached only when p3 masked with 0x51 equals 16 and p2.h() is true. For
            // example, p3 = 0x12 masks to 0x10 and can return here, while p3 = 0x11 masks to 0x11
            // and always runs the full body.
            p2.C()
            return
        }
        val topStart = Alignment.Companion.l
        p2.u(635414272)
        // Click handler is remembered and recreated only when dispatcher or instrument change
        val clickChanged = p2.I(dispatcher) or p2.I(instrument)
        var onClick = p2.v()
        // A new InstrumentClick is built and passed to p2.o when dispatcher or instrument changed,
        // and also when the stored value is identical to Composer.Companion.b.
        if (clickChanged || onClick === Composer.Companion.b) {
            onClick = InstrumentClick(dispatcher, instrument)
            p2.o(onClick)
        }
        p2.H()
        @Suppress("UNCHECKED_CAST")
        val modifier = ClickableKt.c(Modifier.h0, false, onClick as Function0<Unit>, 7)
        p2.u(693286680)
        val rowMeasurePolicy =
            RowKt.a(Arrangement.b, topStart, p2)
        p2.u(-1323940314)
        val density = p2.E()
        val currentCompositionLocalMap = p2.m()
        // nodeFactory and the setters read below are fetched once and reused by every layout node
        // this method creates.
        val nodeFactory = ComposeUiNode.Companion.b
        val materializeModifier = LayoutKt.d(modifier)
        // Before each layout node the body checks p2.i(). If it is not an Applier,
        // ComposablesKt.c() is called and a NullPointerException ends the call, so no later node
        // is created.
        if (p2.i() !is Applier<*>) {
            ComposablesKt.c()
            throw NullPointerException()
        }
        p2.A()
        // Only the p2.e() branch hands nodeFactory to p2.B; otherwise p2.n() is called. The
        // updates that follow run on both paths.
        if (p2.e()) {
            p2.B(nodeFactory)
        } else {
            p2.n()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        // The outer row applies its measure policy and locals directly through Updater.b. The
        // nested layouts below get the same two updates through
        // ComposeUpdateHelper.updateMeasurePolicyAndLocals instead.
        Updater.b(p2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = ComposeUiNode.Companion.f
        Updater.b(p2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = ComposeUiNode.Companion.i
        // The key-hash update runs when p2.e() is true or when p2.v() no longer equals density;
        // otherwise it is skipped.
        if (p2.e() || p2.v() != density) {
            ComposeUpdateHelper.updateCompositeKeyHash(density, p2, density, setCompositeKeyHash)
        }
        ComposeUpdateHelper.applyModifierContent(0, materializeModifier, SkippableUpdater(p2), p2, 2058660585)
        val rowScopeInstance = RowScopeInstance.a
        SpacerKt.a(SizeKt.s(Modifier.h0, 16f), p2)
        val modifier2 =
            PaddingKt.h(Modifier.h0, 0f, 12f, 1)
        p2.u(-483455358)
        val initialOffset =
            ColumnKt.a(Arrangement.d, Alignment.Companion.n, p2)
        p2.u(-1323940314)
        val density2 = p2.E()
        val currentCompositionLocalMap2 = p2.m()
        val materializeModifier2 = LayoutKt.d(modifier2)
        if (p2.i() !is Applier<*>) {
            ComposablesKt.c()
            throw NullPointerException()
        }
        p2.A()
        if (p2.e()) {
            p2.B(nodeFactory)
        } else {
            p2.n()
        }
        // Here the hash update runs when updateMeasurePolicyAndLocals returns true or when p2.v()
        // differs from density2. The inner row and the small-device column repeat this pattern.
        if (ComposeUpdateHelper.updateMeasurePolicyAndLocals(
                p2, initialOffset, setMeasurePolicy, p2, currentCompositionLocalMap2, setCompositionLocalMap,
            ) || p2.v() != density2
        ) {
            ComposeUpdateHelper.updateCompositeKeyHash(density2, p2, density2, setCompositeKeyHash)
        }
        ComposeUpdateHelper.applyModifierContent(0, materializeModifier2, SkippableUpdater(p2), p2, 2058660585)
        p2.u(693286680)
        val measurePolicy =
            RowKt.a(Arrangement.b, topStart, p2)
        p2.u(-1323940314)
        val density3 = p2.E()
        val currentCompositionLocalMap3 = p2.m()
        val materializeModifier3 = LayoutKt.d(Modifier.h0)
        if (p2.i() !is Applier<*>) {
            ComposablesKt.c()
            throw NullPointerException()
        }
        p2.A()
        if (p2.e()) {
            p2.B(nodeFactory)
        } else {
            p2.n()
        }
        if (ComposeUpdateHelper.updateMeasurePolicyAndLocals(
                p2, measurePolicy, setMeasurePolicy, p2, currentCompositionLocalMap3, setCompositionLocalMap,
            ) || p2.v() != density3
        ) {
            ComposeUpdateHelper.updateCompositeKeyHash(density3, p2, density3, setCompositeKeyHash)
        }
        ComposeUpdateHelper.applyModifierContent(0, materializeModifier3, SkippableUpdater(p2), p2, 2058660585)
        // The name line shows instrument.name in the subtitle style with the textPrimary colour,
        // followed by a 4f gap before any icon.
        val nameText = instrument.name
        val nameStyle = FbsTheme.typography(p2).subtitle
        TextKt.b(
            nameText,
            null,
            FbsTheme.colors(p2).textPrimary,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            nameStyle,
            p2,
            0,
            0,
            65530,
        )
        SpacerKt.a(SizeKt.s(Modifier.h0, 4f), p2)
        p2.u(-537956489)
        // The favourite icon is drawn only when isFavourite is true. Unlike the status icons it
        // has no spacer of its own and sits right after the 4f gap that follows the name.
        if (instrument.isFavourite) {
            val iconSizeModifier =
                SizeKt.o(Modifier.h0, 18f)
            val painterFav =
                PainterResources_androidKt.a(com.pellaza.pa.id.R.drawable.ic_markets_favourites, p2)
            IconKt.a(
                painterFav,
                null,
                iconSizeModifier,
                FbsTheme.colors(p2).iconPrimary,
                p2,
                440,
                0,
            )
        }
        p2.H()
        // statusColor holds instrument.tradingStatus. Disabled and CloseOnly both map to
        // ic_markets_close_only, TradeSessionClosed maps to ic_markets_trading_disabled, and any
        // other status draws no icon. Each icon is preceded by its own 4f spacer.
        var statusColor = instrument.tradingStatus
        if (statusColor is TradingStatus.Disabled || statusColor is TradingStatus.CloseOnly) {
            p2.u(-537955950)
            SpacerKt.a(SizeKt.s(Modifier.h0, 4f), p2)
            val iconSizeModifier2 =
                SizeKt.o(Modifier.h0, 18f)
            val painterCloseOnly =
                PainterResources_androidKt.a(com.pellaza.pa.id.R.drawable.ic_markets_close_only, p2)
            IconKt.a(
                painterCloseOnly,
                null,
                iconSizeModifier2,
                FbsTheme.colors(p2).iconPrimary,
                p2,
                440,
                0,
            )
            p2.H()
        } else if (statusColor is TradingStatus.TradeSessionClosed) {
            p2.u(-537955408)
            SpacerKt.a(SizeKt.s(Modifier.h0, 4f), p2)
            val iconSizeModifier3 = SizeKt.o(Modifier.h0, 18f)
            val painterSessionClosed =
                PainterResources_androidKt.a(com.pellaza.pa.id.R.drawable.ic_markets_trading_disabled, p2)
            IconKt.a(
                painterSessionClosed,
                null,
                iconSizeModifier3,
                FbsTheme.colors(p2).iconPrimary,
                p2,
                440,
                0,
            )
            p2.H()
        } else {
            // The empty branch still makes its own p2.u and p2.H pair, so all three branches issue
            // a matching pair, each with a distinct number.
            p2.u(-537954821)
            p2.H()
        }
        // This p2.H, p2.p, p2.H, p2.H sequence follows the inner name row's content. The same four
        // calls follow the column and the outer row, and the small-device column adds one more
        // p2.H, so a new layout needs the full opening and closing pattern.
        p2.H()
        p2.p()
        p2.H()
        p2.H()
        SpacerKt.a(SizeKt.f(Modifier.h0, 4f), p2)
        val dynamicText = instrument.dynamicText
        // The change text goes through TextKt.c, which also receives dynamicInlineContent, while
        // the name above uses TextKt.b.
        val inlineContent = dynamicInlineContent
        val dynamicStyle = FbsTheme.typography(p2).caption
        // Colour of the change text follows its sign
        val themeTextColor =
            if (instrument.dynamicSign < 0) {
                p2.u(-1188690184)
                val c = FbsTheme.colors(p2).negative
                p2.H()
                c
            } else if (instrument.dynamicSign > 0) {
                p2.u(-1188690093)
                val c = FbsTheme.colors(p2).positive
                p2.H()
                c
            } else {
                p2.u(-1188690029)
                val c = FbsTheme.colors(p2).textPrimary
                p2.H()
                c
            }
        TextKt.c(
            dynamicText,
            null,
            themeTextColor,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            inlineContent,
            null,
            dynamicStyle,
            p2,
            0,
            262144,
            98298,
        )
        p2.H()
        p2.p()
        p2.H()
        p2.H()
        SpacerKt.a(rowScopeInstance.a(Modifier.h0, 1f, true), p2)
        // On small devices the two buttons are stacked in a column given 110f through SizeKt.u,
        // and compact is not consulted. Otherwise two SellBuyButton calls sit in the row with a 6f
        // gap between them and a 4f gap after, and compact is forwarded to both.
        if (isDeviceSmall(p2)) {
            p2.u(153710092)
            val initialOffset2 =
                SizeKt.u(Modifier.h0, 110f, 0f, 2)
            p2.u(-483455358)
            val initialOffset3 =
                ColumnKt.a(Arrangement.d, Alignment.Companion.n, p2)
            p2.u(-1323940314)
            val density4 = p2.E()
            val currentCompositionLocalMap4 = p2.m()
            val materializeModifier4 = LayoutKt.d(initialOffset2)
            if (p2.i() !is Applier<*>) {
                ComposablesKt.c()
                throw NullPointerException()
            }
            p2.A()
            if (p2.e()) {
                p2.B(nodeFactory)
            } else {
                p2.n()
            }
            if (ComposeUpdateHelper.updateMeasurePolicyAndLocals(
                    p2, initialOffset3, setMeasurePolicy, p2, currentCompositionLocalMap4, setCompositionLocalMap,
                ) || p2.v() != density4
            ) {
                ComposeUpdateHelper.updateCompositeKeyHash(density4, p2, density4, setCompositeKeyHash)
            }
            ComposeUpdateHelper.applyModifierContent(0, materializeModifier4, SkippableUpdater(p2), p2, 2058660585)
            SellBuyButtonCompact(dispatcher, instrument, true, p2, 0x180)
            SellBuyButtonCompact(dispatcher, instrument, false, p2, 0x180)
            p2.H()
            p2.p()
            p2.H()
            p2.H()
            p2.H()
        } else {
            p2.u(153710408)
            SellBuyButton(3072, p2, dispatcher, instrument, compact, true)
            SpacerKt.a(SizeKt.s(Modifier.h0, 6f), p2)
            SellBuyButton(3072, p2, dispatcher, instrument, compact, false)
            SpacerKt.a(SizeKt.s(Modifier.h0, 4f), p2)
            p2.H()
        }
        // The chevron modifier is built in this order: clip with RoundedCornerShapeKt.a, then the
        // InstrumentArrowClick handler, then 12f through PaddingKt.f. Reordering these calls
        // changes which area the clip and the handler cover.
        val modifier3 =
            ClipKt.a(Modifier.h0, RoundedCornerShapeKt.a)
        p2.u(635418096)
        val arrowClickChanged = p2.I(dispatcher) or p2.I(instrument)
        var onArrowClick = p2.v()
        // This handler is cached like the row handler but read and stored separately. It is
        // replaced only when dispatcher or instrument change or when the stored value is
        // Composer.Companion.b.
        if (arrowClickChanged || onArrowClick === Composer.Companion.b) {
            onArrowClick = InstrumentArrowClick(dispatcher, instrument)
            p2.o(onArrowClick)
        }
        p2.H()
        @Suppress("UNCHECKED_CAST")
        val arrowModifier =
            PaddingKt.f(
                ClickableKt.c(modifier3, false, onArrowClick as Function0<Unit>, 7),
                12f,
            )
        val iconPainter =
            PainterResources_androidKt.a(com.pellaza.pa.id.R.drawable.ic_fbs_shevron_right_24, p2)
        IconKt.a(iconPainter, null, arrowModifier, FbsTheme.colors(p2).iconPrimary, p2, 0x38, 0)
        SpacerKt.a(SizeKt.s(Modifier.h0, 4f), p2)
        p2.H()
        p2.p()
        p2.H()
        p2.H()
    }
}
