/*
 * Renders one market instrument as a row inside a box. The row holds a symbol column (name,
 * favourite and status icons, coloured change text), then trade buttons, a tappable arrow, and a
 * divider below. invoke takes the BoxScope, composer and changed mask and emits nested row and
 * column nodes; each is opened with a group, a measure policy and a node, and closed in reverse
 * order. Row and arrow taps go through remembered actions that are rebuilt only when the
 * dispatcher or instrument changes, and both read the same enabledState. The expanded flag swaps
 * the change text's background, colour and inline content, while device size picks compact or wide
 * buttons.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.ComposeLayoutHelpers
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.icon.IconsPackKt
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.IsDeviceSmallKt
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.common.DynamicKt
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.trading.TradingStatusUiKt
import kotlin.jvm.internal.Lambda

/**
 * Three-argument composable body that captures everything the row needs; each field is read only
 * inside invoke, so a new instance is needed to change any of them.
 */
internal class InstrumentItemBoxContent(
    val dispatcher: UiEventDispatcher<MarketsEvent>,
    val instrument: MarketsState.InstrumentUi,
    val index: Int,
    val onboardingContract: TradingOnboardingUiContract,
    val blurEnabled: Boolean,
    enabledState: MutableState<Boolean>,
    val highlighted: Boolean,
    val expanded: Boolean
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
    /**
     * Exposed only as read-only State; it is read once for the row click and once for the arrow
     * click, so both taps follow the same flag.
     */
    val enabledState: State<Boolean> = enabledState

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // When the changed mask tests as unchanged and the composer allows skipping, the whole row
        // is skipped and the previous output stays as it was.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The same vertical alignment is reused by the outer row and the title row, so both
            // lay out their children alike.
            val verticalAlignment = Alignment.Companion.l
            val companion = Modifier
            // The layout callback sits at the innermost end of the row modifier, so every later
            // wrap (the index check below, then the click handling) is added around it.
            var textModifier: Modifier = OnGloballyPositionedModifierKt.onGloballyPositioned(
                companion,
                InstrumentItemLayoutCallback(index, onboardingContract)
            )
            // The first item is never changed here: with blurEnabled true, index 0 keeps the plain
            // modifier while index 3 gets the extra 12.dp step.
            if (blurEnabled && index != 0) {
                textModifier = BlurKt.a(textModifier, 12.dp)
            }
            // Reading the State value during composition ties this row to later changes of
            // enabledState.
            val enabled = enabledState.value
            composer.startReplaceableGroup(633370616)
            // Both changed checks are combined with a non-short-circuit or, so each one runs on
            // every pass and the composer's slots stay in step even when the first already reports
            // a change.
            val dispatcherChanged = composer.changed(dispatcher)
            val changedFlag = dispatcherChanged or composer.changed(instrument)
            var onRowClick = composer.rememberedValue()
            // A new tap action is built only on the first pass (Empty) or when dispatcher or
            // instrument changed; otherwise the stored instance is reused, so the click modifier
            // sees a stable lambda.
            if (changedFlag || onRowClick === Composer.Empty) {
                onRowClick = InstrumentItemTapAction(dispatcher, instrument)
                composer.updateRememberedValue(onRowClick)
            }
            val onClick = onRowClick as () -> Unit
            composer.endReplaceableGroup()
            // The row modifier built so far, the remembered tap action and the enabled flag are
            // combined here and handed to the outer row below.
            val modifier = ClickableKt.c(6, textModifier, onClick, enabled)

            // Outer row: symbol column, trade buttons and the details arrow
            composer.startReplaceableGroup(693286680)
            val horizontalArrangement = Arrangement.Start
            val rowMeasurePolicy = RowKt.a(horizontalArrangement, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocalMap = composer.n()
            // One node factory is shared by every row and column emitted in this method.
            val factory = ComposeUiNode.Companion.b
            val rowContent = LayoutKt.c(modifier)
            // Node emission needs a composer with a valid applier; any other composer is rejected
            // before a node is started.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // On the first composition a new layout node is created, while on later passes the
            // existing node is reused in place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.b(composer, rowMeasurePolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater.b(composer, rowLocalMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written when the node is new, or when the stored value differs from
            // the current compound key hash; otherwise the node keeps its current hash.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposeLayoutHelpers.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            // From here until the matching endNode, every emitted element becomes a child of the
            // outer row.
            ComposeLayoutHelpers.materializeContent(0, rowContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            val rowScope = RowScopeInstance
            SpacerKt.a(composer, SizeKt.r(companion, 16.dp))
            // 12.dp is reused for the symbol column's padding and around the arrow icon.
            val itemPadding = 12.dp
            val columnModifier = PaddingKt.h(companion, 0.dp, itemPadding, 1)

            // Symbol column: title row and the change text
            composer.startReplaceableGroup(-483455358)
            // Top arrangement and this horizontal alignment are used again for the button column
            // on small devices.
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Companion.n
            val columnMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap = composer.n()
            val columnContent = LayoutKt.c(columnModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, columnLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposeLayoutHelpers.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            ComposeLayoutHelpers.materializeContent(0, columnContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            val columnScopeInstance = ColumnScopeInstance

            // Title row: name, favourite mark and trading status icon
            composer.startReplaceableGroup(693286680)
            val titleMeasurePolicy = RowKt.a(horizontalArrangement, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val titleKeyHash = composer.compoundKeyHash
            val titleLocalMap = composer.n()
            // The title row takes the bare Modifier, so its size comes from its children only.
            val titleContent = LayoutKt.c(companion)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.b(composer, titleMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, titleLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                ComposeLayoutHelpers.setCompositeKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
            }
            ComposeLayoutHelpers.materializeContent(0, titleContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            val name = instrument.name
            // The name uses the theme's subtitle style and textPrimary colour on every pass.
            val titleStyle = FbsTheme.getTypography(composer).subtitle
            TextKt.b(
                name, null, FbsTheme.getColors(composer).textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65530
            )
            // 4.dp is the shared small gap: it is used between title parts, below the title row
            // and after the buttons and arrow.
            val smallSpacing = 4.dp
            SpacerKt.a(composer, SizeKt.r(companion, smallSpacing))
            // This group is opened and closed on every pass, even when the item is not a
            // favourite, so the group layout does not depend on isFavourite.
            composer.startReplaceableGroup(1186571183)
            if (instrument.isFavourite) {
                MarketsContentKt.getMarketsFavouritesIcon(FbsIcons).Icon(null, 0L, composer, 0, 3)
            }
            composer.endReplaceableGroup()
            val status = instrument.tradingStatus
            // Disabled and CloseOnly share the close-only icon, TradeSessionClosed gets the
            // disabled icon, and any other status adds no spacer and no icon.
            if (status is TradingStatus.Disabled || status is TradingStatus.CloseOnly) {
                composer.startReplaceableGroup(-1870718005)
                SpacerKt.a(composer, SizeKt.r(companion, smallSpacing))
                TradingStatusUiKt.getCloseOnlyIcon(FbsIcons).Icon(null, 0L, composer, 0, 3)
                composer.endReplaceableGroup()
            } else if (status is TradingStatus.TradeSessionClosed) {
                composer.startReplaceableGroup(-1870510274)
                SpacerKt.a(composer, SizeKt.r(companion, smallSpacing))
                TradingStatusUiKt.getMarketsTradingDisabledIcon(FbsIcons).Icon(null, 0L, composer, 0, 3)
                composer.endReplaceableGroup()
            } else {
                // An empty group keeps the third status branch in the same structure as the other
                // two.
                composer.startReplaceableGroup(1186592907)
                composer.endReplaceableGroup()
            }
            // These four calls close the title row in reverse order of opening: the content group,
            // the node, then the two outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Unlike the gaps inside the title row, this spacer uses a different size call,
            // because it separates the title row from the change text in the column.
            SpacerKt.a(composer, SizeKt.f(companion, smallSpacing))
            composer.startReplaceableGroup(770537497)
            composer.startReplaceableGroup(770538405)
            val expanded = this.expanded
            // When expanded, the change text gets a secondaryBackground fill with corners rounded
            // at 20 percent; otherwise it keeps the bare Modifier.
            val instrumentBackground = if (expanded) {
                BackgroundKt.background(companion, FbsTheme.getColors(composer).backgroundSecondary, RoundedCornerShapeKt.RoundedCornerShape(20))
            } else {
                companion
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Expanded items pass no inline content, so any dynamic inline elements in changeText
            // appear only in the collapsed state.
            val inlineContent = if (expanded) emptyMap() else DynamicKt.getDynamicInlineContent()
            val changeStyle = FbsTheme.getTypography(composer).caption
            val backgroundColor: Color
            if (expanded) {
                // Text takes the background colour so only the background shows
                composer.startReplaceableGroup(770559003)
                backgroundColor = FbsTheme.getColors(composer).backgroundSecondary
                composer.endReplaceableGroup()
            } else {
                // The sign of changeDirection picks the colour: for example -3 gives negative, 2
                // gives positive and 0 gives textPrimary.
                val direction = instrument.changeDirection
                if (direction < 0) {
                    composer.startReplaceableGroup(770562038)
                    backgroundColor = FbsTheme.getColors(composer).negative
                    composer.endReplaceableGroup()
                } else if (direction > 0) {
                    composer.startReplaceableGroup(770564918)
                    backgroundColor = FbsTheme.getColors(composer).positive
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(770566934)
                    backgroundColor = FbsTheme.getColors(composer).textPrimary
                    composer.endReplaceableGroup()
                }
            }
            // changeText is emitted with the background modifier, the colour chosen above, the
            // inline content and the caption style.
            TextKt.c(
                instrument.changeText, instrumentBackground, backgroundColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                inlineContent, null, changeStyle, composer, 0, 262144, 98296
            )
            // These calls close the symbol column, mirroring the group and node openings at its
            // start.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The weighted spacer with fill set to true takes all leftover width in the outer row,
            // which pushes the buttons and arrow to its end.
            SpacerKt.a(composer, with(rowScope) { companion.weight(1.0f, true) })
            // Screen size alone decides between the compact stacked buttons and the wide
            // side-by-side buttons.
            val isSmall = IsDeviceSmallKt.isDeviceSmall(composer)
            val itemDispatcher = this.dispatcher
            val itemIndex = this.index
            val contract = this.onboardingContract
            if (isSmall) {
                // Small screens stack the sell and buy buttons in a column
                composer.startReplaceableGroup(830276445)
                // The compact column is given its own 110.dp size modifier instead of the bare
                // Modifier.
                val buttonsModifier = SizeKt.t(companion, 110.dp, 0.dp, 2)
                composer.startReplaceableGroup(-483455358)
                val buttonsMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val buttonsKeyHash = composer.compoundKeyHash
                val buttonsLocalMap = composer.n()
                val buttonsContent = LayoutKt.c(buttonsModifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.b(composer, buttonsMeasurePolicy, setMeasurePolicy)
                Updater.b(composer, buttonsLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != buttonsKeyHash) {
                    ComposeLayoutHelpers.setCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash)
                }
                ComposeLayoutHelpers.materializeContent(0, buttonsContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                // The two compact buttons differ only in the boolean flag (true first, then
                // false); highlighted is not passed to them.
                MarketsContentKt.SellBuyButtonCompact(itemIndex, 384, composer, itemDispatcher, contract, instrument, true, expanded)
                MarketsContentKt.SellBuyButtonCompact(itemIndex, 384, composer, itemDispatcher, contract, instrument, false, expanded)
                ComposeLayoutHelpers.endColumnLayout(composer)
            } else {
                composer.startReplaceableGroup(831167633)
                val highlighted = this.highlighted
                // Wide buttons also receive highlighted, with 6.dp between them and a small gap
                // before the arrow.
                MarketsContentKt.SellBuyButton(itemDispatcher, instrument, highlighted, true, itemIndex, expanded, contract, composer, 3072)
                SpacerKt.a(composer, SizeKt.r(companion, 6.dp))
                MarketsContentKt.SellBuyButton(itemDispatcher, instrument, highlighted, false, itemIndex, expanded, contract, composer, 3072)
                SpacerKt.a(composer, SizeKt.r(companion, smallSpacing))
                composer.endReplaceableGroup()
            }
            val arrowIcon: FbsIcon = IconsPackKt.getArrowRight(FbsIcons)
            // The arrow's modifier starts from a circle clip; the tap handling and the 12.dp
            // padding are then added on top.
            val modifier4 = ClipKt.clip(companion, RoundedCornerShapeKt.CircleShape)
            val arrowEnabled = enabledState.value
            composer.startReplaceableGroup(2105055972)
            // This uses the same rule as the row tap: both changed checks always run, and the
            // stored arrow action is rebuilt only on the first pass or when dispatcher or
            // instrument changed.
            val arrowChanged = composer.changed(itemDispatcher) or composer.changed(instrument)
            var onArrowClick = composer.rememberedValue()
            if (arrowChanged || onArrowClick === Composer.Empty) {
                onArrowClick = InstrumentItemArrowTapAction(itemDispatcher, instrument)
                composer.updateRememberedValue(onArrowClick)
            }
            val arrowClick = onArrowClick as () -> Unit
            composer.endReplaceableGroup()
            // The arrow follows the same enabledState as the row, so disabling one disables both.
            arrowIcon.Icon(PaddingKt.f(ClickableKt.c(6, modifier4, arrowClick, arrowEnabled), itemPadding), 0L, composer, 0, 2)
            SpacerKt.a(composer, SizeKt.r(companion, smallSpacing))
            // These calls close the outer row opened at the start.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The divider is emitted after the row inside the same box, using the theme divider
            // colour.
            DividerKt.a(null, 0.dp, FbsTheme.getColors(composer).divider, composer, 0, 3)
        }
    }
}
