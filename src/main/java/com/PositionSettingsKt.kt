/*
 * Builds an order-entry screen with Compose. PositionSettingsPanel creates the expiration date and
 * time picker flags, places PositionSettingsForm together with PlaceOrderButton, and shows
 * ExpirationDatePicker or ExpirationTimePicker when the matching flag is true.
 * PositionSettingsForm renders, in order, the optional smart-trading header, the sell/buy
 * selector, the volume and pending-price line items, the expiration chips for pending orders, the
 * take-profit and stop-loss inputs and four info bottom sheets, wrapping user actions in objects
 * built around onEvent. PlaceOrderButton chooses its label, colours and enabled, disabled or
 * loading state from the order details and trading state. Each function turns its changed and
 * defaults arguments into a dirty mask with a three-bit slot per parameter, which decides both
 * whether the body runs and when action objects are rebuilt. The panel shifts its own slots into
 * the children's slots, so the three slot layouts must stay in step.
 */
package com

import com.pellaza.pa.id.R
import java.math.BigDecimal
import kotlin.text.Regex

/**
 * changed has a three-bit slot per parameter from bit 1 upward, whose low two bits are tested:
 * modifier 0x6, orderDetails 0x30, state 0x180, onEvent 0xc00, hideSideSelector 0x6000,
 * expirationDateVisible 0x30000, expirationTimeVisible 0x180000, isSmartTrading 0xc00000 and
 * showSmartTradingHeader 0x6000000. Bit 0 is set by the restart lambda at the end. In defaults
 * only 0x100 is read; when set, showSmartTradingHeader counts as omitted and becomes false.
 */
public fun PositionSettingsForm(
    modifier: Modifier,
    orderDetails: OrderState.ActiveOrderState.OrderDetails,
    state: OrderState.ActiveOrderState,
    onEvent: EventHandler<in FlagBase>,
    hideSideSelector: Boolean,
    expirationDateVisible: MutableState<Boolean>,
    expirationTimeVisible: MutableState<Boolean>,
    isSmartTrading: Boolean,
    showSmartTradingHeader: Boolean,
    composer: androidx.compose.runtime.a,
    changed: Int,
    defaults: Int
) {
    val composer_k = composer.k(-341042517)
    // Each parameter contributes its "changed" bits to the dirty mask.
    var dirty: Int
    // Worked case for the first slot: with changed = 0 the bits are empty, so M(modifier) decides
    // and the slot becomes 4 on true or 2 on false. If the caller already put any bits there, they
    // are kept and M is not called. Each later slot follows this pattern at its own shift, e.g. 32
    // or 16 for orderDetails.
    if ((changed and 6) == 0) {
        dirty = (if (composer_k.M(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer_k.M(orderDetails)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer_k.M(state)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer_k.M(onEvent)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        // Boolean parameters are tested with b instead of M, but they fill their slot the same
        // way: 16384 on true, 8192 on false.
        dirty = dirty or (if (composer_k.b(hideSideSelector)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer_k.M(expirationDateVisible)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer_k.M(expirationTimeVisible)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer_k.b(isSmartTrading)) 8388608 else 4194304)
    }
    var showHeader = showSmartTradingHeader
    // 0x100 is bit 8 of defaults and matches the ninth parameter, showSmartTradingHeader.
    val headerDefaulted = defaults and 0x100
    if (headerDefaulted != 0) {
        // An omitted header gets both slot bits, 0x6000000. That slot then contains bit 25 just as
        // in the false case of b, so the omitted header alone does not make the check below run
        // the body.
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer_k.b(showHeader)) 67108864 else 33554432)
    }
    // The mask 0x2492493 keeps bit 0 plus the lower bit of each of the nine slots (2, 16, 128, …
    // 33554432), and 38347922 is 0x2492492, the same set without bit 0. The second argument is
    // therefore false only when bit 0 is clear and every slot holds its lower bit. One true M or b
    // result, such as 4 for modifier, or bit 0 from the restart lambda makes it true. When r
    // returns false, the else branch calls G instead.
    if (composer_k.r(dirty and 1, (dirty and 0x2492493) != 38347922)) {
        if (headerDefaulted != 0) {
            // The local is reset here, so the restart lambda passes false back together with the
            // unchanged defaults.
            showHeader = false
        }
        // volumeDigits feeds the volume pattern; priceDigits feeds the price pattern and is also
        // passed to both protective order inputs.
        val volumeDigits = orderDetails.volumeDigits
        val priceDigits = orderDetails.instrument.digits.toInt()
        // Every stored-value check below compares the z() result with this marker by identity
        // (===). A match always leads to building a fresh value and passing it to s.
        val empty = androidx.compose.runtime.a.a_2.a
        // The separator comes from NumberFormats.decimalFormat only when z returns the empty
        // marker; otherwise the z result is cast and used as it is.
        var separatorValue = composer_k.z()
        if (separatorValue === empty) {
            separatorValue = NumberFormats.decimalFormat.decimalFormatSymbols.decimalSeparator
            composer_k.s(separatorValue)
        }
        val charValue = separatorValue as Char
        val priceDigitsChanged = composer_k.d(priceDigits)
        var priceRegexValue = composer_k.z()
        // The price pattern is rebuilt when d(priceDigits) reports true or nothing matched the
        // marker. A change of the separator alone does not enter this condition.
        if (priceDigitsChanged || priceRegexValue === empty) {
            // Accepts up to 100 integer digits, optionally followed by the backslash-escaped
            // separator and at most priceDigits decimals. With priceDigits = 2 and '.', the
            // pattern is ^\d{0,100}(\.\d{0,2})?$: "12.34", "12." and the empty string match, while
            // "12.345" and "1,2" do not.
            priceRegexValue = Regex("^\\d{0," + 100 + "}(\\" + charValue + "\\d{0," + priceDigits + "})?\$")
            composer_k.s(priceRegexValue)
        }
        val priceRegex = priceRegexValue as Regex
        val volumeKeyChanged = composer_k.d(volumeDigits)
        var volumeRegexValue = composer_k.z()
        if (volumeKeyChanged || volumeRegexValue === empty) {
            // Same shape built with volumeDigits. For example, volumeDigits = 2 and ',' give
            // ^\d{0,100}(\,\d{0,2})?$, which accepts "0,01" and rejects "0,001". With 0 digits,
            // only a bare trailing separator may follow the integer part, as in "5,".
            volumeRegexValue = Regex("^\\d{0," + 100 + "}(\\" + charValue + "\\d{0," + volumeDigits + "})?\$")
            composer_k.s(volumeRegexValue)
        }
        val volumeRegex = volumeRegexValue as Regex
        var formatterValue = composer_k.z()
        if (formatterValue === empty) {
            // This one formatter instance is handed to both VolumeInputContent and
            // PendingPriceInputContent.
            formatterValue = DecimalTextFormatter(NumberFormats.decimalFormat)
            composer_k.s(formatterValue)
        }
        val formatter = formatterValue as DecimalTextFormatter
        var priceInfoValue = composer_k.z()
        if (priceInfoValue === empty) {
            // The four info flags start false. Each is given to an info button or info action near
            // its input and is read through .value by the matching InfoBottomSheet at the end of
            // the form.
            priceInfoValue = androidx.compose.runtime.l.f(false)
            composer_k.s(priceInfoValue)
        }
        val priceInfoVisible = priceInfoValue as MutableState<Boolean>
        var stopLossInfoValue = composer_k.z()
        if (stopLossInfoValue === empty) {
            stopLossInfoValue = androidx.compose.runtime.l.f(false)
            composer_k.s(stopLossInfoValue)
        }
        val stopLossInfoVisible = stopLossInfoValue as MutableState<Boolean>
        var takeProfitInfoValue = composer_k.z()
        if (takeProfitInfoValue === empty) {
            takeProfitInfoValue = androidx.compose.runtime.l.f(false)
            composer_k.s(takeProfitInfoValue)
        }
        val takeProfitInfoVisible = takeProfitInfoValue as MutableState<Boolean>
        var volumeInfoValue = composer_k.z()
        if (volumeInfoValue === empty) {
            volumeInfoValue = androidx.compose.runtime.l.f(false)
            composer_k.s(volumeInfoValue)
        }
        val volumeInfoVisible = volumeInfoValue as MutableState<Boolean>
        val topArrangement = Arrangement.c
        val startAlignment = Alignment.Companion.m
        // Each layout block follows the same sequence: policy, key hash, locals and modifier are
        // gathered, E is called, F gets the node factory when i() is true and q is called
        // otherwise, then five Updater calls run. Each E in this function pairs with a later t at
        // the same nesting depth, and that pairing must be kept when blocks are added or removed.
        val columnPolicy = ColumnKt.a(topArrangement, startAlignment, composer_k, 0)
        val columnKeyHash = java.lang.Long.hashCode(ComposeUtils.compositeKeyHash(composer_k))
        val columnLocals = composer_k.p()
        val columnModifier = ComposedModifierKt.c(composer_k, modifier)
        val columnFactory = ComposeUiNode.Companion.b()
        composer_k.E()
        if (composer_k.i()) {
            composer_k.F(columnFactory)
        } else {
            composer_k.q()
        }
        Updater.h(composer_k, columnPolicy, ComposeUiNode.Companion.d())
        Updater.h(composer_k, columnLocals, ComposeUiNode.Companion.f())
        Updater.c(composer_k, columnKeyHash, ComposeUiNode.Companion.c())
        Updater.f(composer_k, ComposeUiNode.Companion.a())
        Updater.h(composer_k, columnModifier, ComposeUiNode.Companion.e())
        // The header is emitted only when showHeader is true, which PositionSettingsPanel can pass
        // only on its smart-trading path. It consists of SectionHeader, the description in caption
        // style and textPrimary, and Spacers.vertical(14).
        if (showHeader) {
            composer_k.N(1398741806)
            SectionHeaderKt.SectionHeader(R.string.app_smart_trading_place_order_title, 0.0f, 0.0f, 0, 0.0f, composer_k, 3072, 22)
            val description = StringResources_androidKt.a(R.string.app_smart_trading_place_order_description, composer_k)
            val descriptionStyle = ThemeColors.typography(composer_k).caption
            TextKt.b(description, null, ThemeColors.colors(composer_k).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer_k, 0, 0, 131066)
            Spacers.vertical(14, composer_k)
        } else {
            composer_k.N(1387637761)
        }
        composer_k.H()
        val baseModifier = Modifier.Companion
        // The side selector is built only when hideSideSelector is false. cardRadius 12 is used
        // for the leading b.e call and for the card's rounded shape, and the card gets the surface
        // colour and 20f in PaddingKt.g. The row holds a column with the side's quote and caption,
        // a LayoutWeightElement(1.0f, true), then the sell and buy SideToggle calls, each preceded
        // by buttonGap.
        if (!hideSideSelector) {
            composer_k.N(1399266791)
            val cardRadius = 12f
            SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.e(baseModifier, cardRadius))
            val cardClip = ClipKt.a(androidx.compose.foundation.layout.b.d(baseModifier), RoundedCornerShapeKt.b(cardRadius))
            val cardModifier = PaddingKt.g(BackgroundKt.d(ThemeColors.colors(composer_k).surface, cardClip), 20f)
            val rowPolicy = RowKt.a(Arrangement.a, Alignment.Companion.j, composer_k, 0)
            val rowKeyHash = java.lang.Long.hashCode(ComposeUtils.compositeKeyHash(composer_k))
            val rowLocals = composer_k.p()
            val rowModifier = ComposedModifierKt.c(composer_k, cardModifier)
            val rowFactory = ComposeUiNode.Companion.b()
            composer_k.E()
            if (composer_k.i()) {
                composer_k.F(rowFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, rowPolicy, ComposeUiNode.Companion.d())
            Updater.h(composer_k, rowLocals, ComposeUiNode.Companion.f())
            Updater.c(composer_k, rowKeyHash, ComposeUiNode.Companion.c())
            Updater.f(composer_k, ComposeUiNode.Companion.a())
            Updater.h(composer_k, rowModifier, ComposeUiNode.Companion.e())
            val labelsPolicy = ColumnKt.a(topArrangement, startAlignment, composer_k, 0)
            val labelsKeyHash = java.lang.Long.hashCode(ComposeUtils.compositeKeyHash(composer_k))
            val labelsLocals = composer_k.p()
            val labelsModifier = ComposedModifierKt.c(composer_k, baseModifier)
            val labelsFactory = ComposeUiNode.Companion.b()
            composer_k.E()
            if (composer_k.i()) {
                composer_k.F(labelsFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, labelsPolicy, ComposeUiNode.Companion.d())
            Updater.h(composer_k, labelsLocals, ComposeUiNode.Companion.f())
            Updater.c(composer_k, labelsKeyHash, ComposeUiNode.Companion.c())
            Updater.f(composer_k, ComposeUiNode.Companion.a())
            Updater.h(composer_k, labelsModifier, ComposeUiNode.Companion.e())
            val currentSide = orderDetails.side
            val sellSide = OrderState.ActiveOrderState.Side.SELL
            // SELL shows state.bid.formatted; BUY or any other side shows state.ask.formatted.
            val text = if (currentSide == sellSide) state.bid.formatted else state.ask.formatted
            val priceStyle = ThemeColors.typography(composer_k).headline
            TextKt.b(text, null, ThemeColors.colors(composer_k).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, priceStyle, composer_k, 0, 0, 131066)
            val text1 = SpacedText.spacedStringResource(baseModifier, 4f, composer_k, R.string.app_position_summary_current_price, composer_k)
            val captionStyle = ThemeColors.typography(composer_k).caption
            TextKt.b(text1, null, ThemeColors.colors(composer_k).textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer_k, 0, 0, 131066)
            composer_k.t()
            if (!(1.0f > 0.0)) {
                InlineClassHelperKt.a("invalid weight; must be greater than zero")
            }
            SpacerKt.b(composer_k, LayoutWeightElement(1.0f, true))
            val buttonGap = 8f
            SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.q(baseModifier, buttonGap))
            val newSellOrderButton = TextResources.resolve(TradeLabels.sell.value as TextResource, composer_k)
            // selected is true for the toggle that matches orderDetails.side, so exactly one
            // toggle is selected when the side is SELL or BUY.
            val selected = orderDetails.side == sellSide
            // 0x1c00 is the onEvent slot, and 2048 is the value written there when M(onEvent)
            // returned true. Both toggle actions receive only onEvent besides a constant, so this
            // flag and the empty marker decide their rebuild.
            val sideEventFlags = dirty and 0x1c00
            val enabled = sideEventFlags == 2048
            var rememberSellOrderButton = composer_k.z()
            if (enabled || rememberSellOrderButton === empty) {
                rememberSellOrderButton = SellSelectAction(onEvent, 1)
                composer_k.s(rememberSellOrderButton)
            }
            SideToggleKt.SideToggle(newSellOrderButton, selected, rememberSellOrderButton as Function0<Unit>, null, false, false, composer_k, 0, 486)
            SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.q(baseModifier, buttonGap))
            val newBuyOrderButton = TextResources.resolve(TradeLabels.buy.value as TextResource, composer_k)
            val selected2 = orderDetails.side == OrderState.ActiveOrderState.Side.BUY
            val enabled2 = sideEventFlags == 2048
            var rememberBuyOrderButton = composer_k.z()
            if (enabled2 || rememberBuyOrderButton === empty) {
                rememberBuyOrderButton = BuySelectAction(onEvent, 1)
                composer_k.s(rememberBuyOrderButton)
            }
            SideToggleKt.SideToggle(newBuyOrderButton, selected2, rememberBuyOrderButton as Function0<Unit>, null, false, false, composer_k, 0, 486)
            composer_k.t()
        } else {
            composer_k.N(1387637761)
        }
        composer_k.H()
        // The requester is created when z returns the empty marker. The same object goes both into
        // the item's modifier through BringIntoViewRequesterKt.a and into VolumeInputContent.
        var volumeRequesterValue = composer_k.z()
        if (volumeRequesterValue === empty) {
            volumeRequesterValue = BringIntoViewRequesterImpl()
            composer_k.s(volumeRequesterValue)
        }
        val volumeRequester = volumeRequesterValue as BringIntoViewRequester
        val itemGap = 10f
        SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.e(baseModifier, itemGap))
        // The volume item is tagged "VolumeLargeLineItem". Its info slot holds VolumeInfoButton
        // over volumeInfoVisible, and its content lambda receives the volume pattern, formatter,
        // onEvent, isSmartTrading, requester and separator.
        LineItemKt.LineItem(
            BringIntoViewRequesterKt.a(LayoutHelpers.tagged(54, 2, composer_k, baseModifier, "VolumeLargeLineItem"), volumeRequester),
            StringResources_androidKt.a(R.string.app_position_settings_volume_value, composer_k), null, null, null,
            ComposableLambdaKt.b(1578467582, true, VolumeInfoButton(volumeInfoVisible, 2), composer_k), null, null, null, null, null,
            ComposableLambdaKt.b(954960001, true, VolumeInputContent(orderDetails, formatter, onEvent, volumeRegex, isSmartTrading, volumeRequester, charValue), composer_k),
            composer_k, 196608, 2012
        )
        SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.e(baseModifier, itemGap))
        // Same requester pattern as for volume, here for the pending price item; the object is
        // attached to its modifier and passed to PendingPriceInputContent.
        var priceRequesterValue = composer_k.z()
        if (priceRequesterValue === empty) {
            priceRequesterValue = BringIntoViewRequesterImpl()
            composer_k.s(priceRequesterValue)
        }
        val priceRequester = priceRequesterValue as BringIntoViewRequester
        val priceLateLimitLineItem = BringIntoViewRequesterKt.a(baseModifier, priceRequester)
        // The title follows the side: BUY uses the pending-buy string, and every other side uses
        // the pending-sell one.
        val resId = if (orderDetails.side == OrderState.ActiveOrderState.Side.BUY) R.string.app_position_settings_pending_buy_at_price else R.string.app_position_settings_pending_sell_at_price
        val priceTitle = StringResources_androidKt.a(resId, composer_k)
        // isPending is passed to the price item together with PendingToggleAction. The same flag
        // also picks the item shape and decides whether the expiration card follows.
        val isPending = orderDetails.isPending
        // A pending order joins the price item to the expiration card below it.
        val itemShape = if (orderDetails.isPending) {
            val topRadius = 12f
            val bottomRadius = 0f
            RoundedCornerShapeKt.c(topRadius, topRadius, bottomRadius, bottomRadius)
        } else {
            LineItemShapes.defaultShape
        }
        // Unlike VolumeInfoButton, the price info button receives onEvent as well as its
        // visibility flag.
        val priceInfoButton = ComposableLambdaKt.b(-1509625291, true, PendingPriceInfoButton(priceInfoVisible, onEvent), composer_k)
        val eventFlags = dirty and 0x1c00
        var rememberExpandedOnClick = composer_k.z()
        // eventFlags is the onEvent slot compared with 2048, as for the side toggles.
        // PendingToggleAction captures only onEvent and a constant, so that flag and the empty
        // marker alone decide the rebuild.
        if (eventFlags == 2048 || rememberExpandedOnClick === empty) {
            rememberExpandedOnClick = PendingToggleAction(onEvent, 1)
            composer_k.s(rememberExpandedOnClick)
        }
        LineItemKt.LineItem(
            priceLateLimitLineItem,
            priceTitle, null, null, null,
            priceInfoButton,
            isPending,
            rememberExpandedOnClick as Function1<Any?, Unit>,
            itemShape, null, null,
            ComposableLambdaKt.b(595010808, true, PendingPriceInputContent(orderDetails, formatter, onEvent, priceRegex, isSmartTrading, priceRequester, charValue), composer_k),
            composer_k, 196608, 1564
        )
        // The expiration card follows only pending orders. Its corners mirror the pending price
        // item: topRadius 0 and bottomRadius 12 here, against 12 and 0 on the item, with
        // b.e(baseModifier, 2f) between the two.
        if (orderDetails.isPending) {
            composer_k.N(1407447691)
            SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.e(baseModifier, 2f))
            val fullWidth = androidx.compose.foundation.layout.b.d(baseModifier)
            val topRadius = 0f
            val bottomRadius = 12f
            val orderExpirationModifier = ClipKt.a(fullWidth, RoundedCornerShapeKt.c(topRadius, topRadius, bottomRadius, bottomRadius))
            val expirationCard = PaddingKt.h(BackgroundKt.d(ThemeColors.colors(composer_k).surface, orderExpirationModifier), 20f, itemGap)
            val expirationPolicy = ColumnKt.a(topArrangement, startAlignment, composer_k, 0)
            val expirationKeyHash = java.lang.Long.hashCode(ComposeUtils.compositeKeyHash(composer_k))
            val expirationLocals = composer_k.p()
            val expirationModifier = ComposedModifierKt.c(composer_k, expirationCard)
            val expirationFactory = ComposeUiNode.Companion.b()
            composer_k.E()
            if (composer_k.i()) {
                composer_k.F(expirationFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, expirationPolicy, ComposeUiNode.Companion.d())
            Updater.h(composer_k, expirationLocals, ComposeUiNode.Companion.f())
            Updater.c(composer_k, expirationKeyHash, ComposeUiNode.Companion.c())
            Updater.f(composer_k, ComposeUiNode.Companion.a())
            Updater.h(composer_k, expirationModifier, ComposeUiNode.Companion.e())
            // Narrow layouts put the label above the date and time chips.
            if (WindowSizes.isNarrow(composer_k)) {
                composer_k.N(90994038)
                val expirationTimeText = StringResources_androidKt.a(R.string.app_position_summary_expiration_time, composer_k)
                val labelStyle = ThemeColors.typography(composer_k).body
                TextKt.b(expirationTimeText, null, ThemeColors.colors(composer_k).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer_k, 0, 0, 131066)
                SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.e(baseModifier, 8f))
            } else {
                composer_k.N(70625240)
            }
            composer_k.H()
            val centerVertically = Alignment.Companion.k
            val rowPolicy = RowKt.a(Arrangement.a, centerVertically, composer_k, 48)
            val rowKeyHash = java.lang.Long.hashCode(ComposeUtils.compositeKeyHash(composer_k))
            val rowLocals = composer_k.p()
            val rowModifier = ComposedModifierKt.c(composer_k, baseModifier)
            val rowFactory = ComposeUiNode.Companion.b()
            composer_k.E()
            if (composer_k.i()) {
                composer_k.F(rowFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, rowPolicy, ComposeUiNode.Companion.d())
            Updater.h(composer_k, rowLocals, ComposeUiNode.Companion.f())
            Updater.c(composer_k, rowKeyHash, ComposeUiNode.Companion.c())
            Updater.f(composer_k, ComposeUiNode.Companion.a())
            Updater.h(composer_k, rowModifier, ComposeUiNode.Companion.e())
            // On layouts that are not narrow, the label moves into the chip row itself. It is
            // followed by LayoutWeightElement(1.0f, true) and b.q(baseModifier, 8f), ahead of the
            // two chips.
            if (!WindowSizes.isNarrow(composer_k)) {
                composer_k.N(-1273806888)
                val expirationTimeText = StringResources_androidKt.a(R.string.app_position_summary_expiration_time, composer_k)
                val labelStyle = ThemeColors.typography(composer_k).body
                TextKt.b(expirationTimeText, null, ThemeColors.colors(composer_k).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer_k, 0, 0, 131066)
                if (!(1.0f > 0.0)) {
                    InlineClassHelperKt.a("invalid weight; must be greater than zero")
                }
                SpacerKt.b(composer_k, LayoutWeightElement(1.0f, true))
                SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.q(baseModifier, 8f))
            } else {
                composer_k.N(-1294691340)
            }
            composer_k.H()
            val chipRadius = 8f
            val dateChipClip = ClipKt.a(baseModifier, RoundedCornerShapeKt.b(chipRadius))
            val dateChipBackground = BackgroundKt.d(ThemeColors.colors(composer_k).surfaceVariant, dateChipClip)
            // 0x70000 is the expirationDateVisible slot, and 131072 is its value for a true M
            // result. Both calls from PositionSettingsPanel put 0xdb0000 into changed, which masks
            // to 196608 here, so from that caller only the empty marker builds this action.
            val enabled3 = (0x70000 and dirty) == 131072
            var rememberedValue10 = composer_k.z()
            if (enabled3 || rememberedValue10 === empty) {
                rememberedValue10 = ShowExpirationDatePicker(expirationDateVisible, 1)
                composer_k.s(rememberedValue10)
            }
            // The date chip's handler is ShowExpirationDatePicker over expirationDateVisible. That
            // is the same MutableState that PositionSettingsPanel reads as pickerVisible before
            // showing ExpirationDatePicker.
            val clickableGTC = androidx.compose.foundation.b.c(dateChipBackground, false, null, rememberedValue10 as Function0<Unit>, 15)
            val center = Alignment.Companion.e
            val dateBoxPolicy = BoxKt.d(center, false)
            val dateBoxKeyHash = java.lang.Long.hashCode(ComposeUtils.compositeKeyHash(composer_k))
            val dateBoxLocals = composer_k.p()
            val dateBoxModifier = ComposedModifierKt.c(composer_k, clickableGTC)
            val dateBoxFactory = ComposeUiNode.Companion.b()
            composer_k.E()
            if (composer_k.i()) {
                composer_k.F(dateBoxFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, dateBoxPolicy, ComposeUiNode.Companion.d())
            Updater.h(composer_k, dateBoxLocals, ComposeUiNode.Companion.f())
            Updater.c(composer_k, dateBoxKeyHash, ComposeUiNode.Companion.c())
            Updater.f(composer_k, ComposeUiNode.Companion.a())
            Updater.h(composer_k, dateBoxModifier, ComposeUiNode.Companion.e())
            val paddingDefaultModifier = PaddingKt.g(baseModifier, itemGap)
            // The chip texts come from orderDetails.expirationText rather than from the picker
            // states held by the panel.
            val dateText = orderDetails.expirationText.date
            val dateStyle = ThemeColors.typography(composer_k).body
            TextKt.b(dateText, paddingDefaultModifier, ThemeColors.colors(composer_k).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, dateStyle, composer_k, 48, 0, 131064)
            composer_k.t()
            SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.q(baseModifier, chipRadius))
            val timeChipClip = ClipKt.a(baseModifier, RoundedCornerShapeKt.b(chipRadius))
            val timeChipBackground = BackgroundKt.d(ThemeColors.colors(composer_k).surfaceVariant, timeChipClip)
            // Same check for the expirationTimeVisible slot: 0x380000 is masked and 1048576 stands
            // for a true M result. The panel's 0xdb0000 masks to 1572864 here, so again only the
            // empty marker applies.
            val enabled4 = (0x380000 and dirty) == 1048576
            var rememberedValue11 = composer_k.z()
            if (enabled4 || rememberedValue11 === empty) {
                // ShowExpirationTimePicker is built over expirationTimeVisible, which
                // PositionSettingsPanel checks before showing ExpirationTimePicker.
                rememberedValue11 = ShowExpirationTimePicker(expirationTimeVisible, 3)
                composer_k.s(rememberedValue11)
            }
            val clickableGTC2 = androidx.compose.foundation.b.c(timeChipBackground, false, null, rememberedValue11 as Function0<Unit>, 15)
            val timeBoxPolicy = BoxKt.d(center, false)
            val timeBoxKeyHash = java.lang.Long.hashCode(ComposeUtils.compositeKeyHash(composer_k))
            val timeBoxLocals = composer_k.p()
            val timeBoxModifier = ComposedModifierKt.c(composer_k, clickableGTC2)
            val timeBoxFactory = ComposeUiNode.Companion.b()
            composer_k.E()
            if (composer_k.i()) {
                composer_k.F(timeBoxFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, timeBoxPolicy, ComposeUiNode.Companion.d())
            Updater.h(composer_k, timeBoxLocals, ComposeUiNode.Companion.f())
            Updater.c(composer_k, timeBoxKeyHash, ComposeUiNode.Companion.c())
            Updater.f(composer_k, ComposeUiNode.Companion.a())
            Updater.h(composer_k, timeBoxModifier, ComposeUiNode.Companion.e())
            val paddingDefaultModifier1 = PaddingKt.g(baseModifier, itemGap)
            val timeText = orderDetails.expirationText.time
            val timeStyle = ThemeColors.typography(composer_k).body
            TextKt.b(timeText, paddingDefaultModifier1, ThemeColors.colors(composer_k).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, timeStyle, composer_k, 48, 0, 131064)
            // These three t calls pair, in order, with the E of the time chip box, of the chip row
            // and of the expiration column.
            composer_k.t()
            composer_k.t()
            composer_k.t()
        } else {
            composer_k.N(1387637761)
        }
        composer_k.H()
        val isSell = orderDetails.side == OrderState.ActiveOrderState.Side.SELL
        // Reference price for the take profit and stop loss inputs.
        val toDecimal: BigDecimal
        // Pending orders use the typed pending price. Text for which toBigDecimalOrNull returns
        // null falls back to BigDecimal.ZERO, so both protective inputs still receive a number.
        if (orderDetails.isPending) {
            toDecimal = ComposeUtils.toBigDecimalOrNull(orderDetails.pendingPrice.text) ?: BigDecimal.ZERO
        } else {
            // Non-pending orders pick a quote by two flags. With isPriceBasedOnSide, a SELL uses
            // the bid and any other side the ask; without it, the choice flips. Example:
            // isPriceBasedOnSide false, side SELL, bid 1.1000 and ask 1.1002 give 1.1002.
            if (state.isPriceBasedOnSide && isSell) {
                toDecimal = state.bid.value
            } else {
                if (state.isPriceBasedOnSide && !isSell) {
                    toDecimal = state.ask.value
                } else {
                    if (isSell) {
                        toDecimal = state.ask.value
                    } else {
                        toDecimal = state.bid.value
                    }
                }
            }
        }

        val takeProfitString = SpacedText.spacedStringResource(baseModifier, itemGap, composer_k, R.string.app_position_settings_take_profit, composer_k)
        val takeProfitEnabled = orderDetails.takeProfit.isEnabled
        val takeProfitMode = orderDetails.takeProfit.mode
        val takeProfitLimits = state.limits.takeProfitLimits
        val showInMoney = state.limits.showInMoney
        val priceBasedOnSide = state.isPriceBasedOnSide
        // isBuy is !isSell, so any side other than SELL counts as a buy for both protective
        // inputs.
        val isBuy = !isSell
        val takeProfitPrice = orderDetails.takeProfit.price
        val takeProfitPoints = orderDetails.takeProfit.points
        val takeProfitAmount = orderDetails.takeProfit.amount
        val takeProfitPercentage = orderDetails.takeProfit.percentage
        val takeProfitText = orderDetails.takeProfit.inputText
        // eventChanged, stateChanged and smartChanged test the onEvent (0x1c00 against 2048),
        // state (0x380 against 256) and isSmartTrading (0x1c00000 against 8388608) slots. Each
        // compares with the value written when M or b returned true.
        val eventChanged = eventFlags == 2048
        val stateChanged = (dirty and 0x380) == 256
        val smartChanged = (0x1c00000 and dirty) == 8388608

        // Each action's rebuild condition lists the slots of the parameters it receives, apart
        // from the form's own info flags. Actions holding onEvent use eventChanged, those also
        // holding state add stateChanged, and the apply action adds smartChanged for
        // isSmartTrading. A constructor that gains a parameter needs that parameter's flag added
        // to its condition as well.
        var takeProfitToggle = composer_k.z()
        if (eventChanged || takeProfitToggle === empty) {
            takeProfitToggle = TakeProfitToggleAction(onEvent, 3)
            composer_k.s(takeProfitToggle)
        }
        var takeProfitClear = composer_k.z()
        if (eventChanged || takeProfitClear === empty) {
            takeProfitClear = TakeProfitClearAction(onEvent, 1)
            composer_k.s(takeProfitClear)
        }
        var takeProfitPriceChange = composer_k.z()
        if (eventChanged || stateChanged || takeProfitPriceChange === empty) {
            takeProfitPriceChange = TakeProfitPriceChange(0, onEvent, state)
            composer_k.s(takeProfitPriceChange)
        }
        var takeProfitPointsChange = composer_k.z()
        if (eventChanged || takeProfitPointsChange === empty) {
            takeProfitPointsChange = TakeProfitPointsChange(onEvent)
            composer_k.s(takeProfitPointsChange)
        }
        var takeProfitAmountChange = composer_k.z()
        if (eventChanged || stateChanged || takeProfitAmountChange === empty) {
            takeProfitAmountChange = TakeProfitAmountChange(0, onEvent, state)
            composer_k.s(takeProfitAmountChange)
        }
        var takeProfitPercentChange = composer_k.z()
        if (eventChanged || takeProfitPercentChange === empty) {
            takeProfitPercentChange = TakeProfitPercentChange(onEvent, 1)
            composer_k.s(takeProfitPercentChange)
        }
        var takeProfitFocusChange = composer_k.z()
        if (eventChanged || stateChanged || takeProfitFocusChange === empty) {
            takeProfitFocusChange = TakeProfitFocusChange(state, onEvent)
            composer_k.s(takeProfitFocusChange)
        }
        var takeProfitModeChange = composer_k.z()
        if (eventChanged || takeProfitModeChange === empty) {
            takeProfitModeChange = TakeProfitModeChange(onEvent)
            composer_k.s(takeProfitModeChange)
        }
        var takeProfitApply = composer_k.z()
        if (eventChanged || smartChanged || takeProfitApply === empty) {
            takeProfitApply = TakeProfitApplyAction(onEvent, isSmartTrading)
            composer_k.s(takeProfitApply)
        }
        var takeProfitInfo = composer_k.z()
        if (eventChanged || takeProfitInfo === empty) {
            takeProfitInfo = TakeProfitInfoAction(takeProfitInfoVisible, onEvent)
            composer_k.s(takeProfitInfo)
        }
        // The take-profit input passes true right after the reference price toDecimal, and the
        // stop-loss call passes false there. Both calls take priceDigits, the separator, the price
        // pattern, toDecimal, isBuy, showInMoney and isPriceBasedOnSide from the same values.
        ProtectiveOrderInputKt.ProtectiveOrderInput(
            null, takeProfitString, takeProfitEnabled, takeProfitMode, takeProfitLimits, showInMoney, priceBasedOnSide,
            priceDigits, charValue, priceRegex, toDecimal, true, isBuy, takeProfitPrice, takeProfitPoints,
            takeProfitAmount, takeProfitPercentage, takeProfitText,
            takeProfitToggle as Function0<Unit>,
            takeProfitClear as Function0<Unit>,
            takeProfitPriceChange as Function1<Any?, Unit>,
            takeProfitPointsChange as Function1<Any?, Unit>,
            takeProfitAmountChange as Function1<Any?, Unit>,
            takeProfitPercentChange as Function1<Any?, Unit>,
            takeProfitFocusChange as Function2<Any?, Any?, Unit>,
            takeProfitModeChange as Function1<Any?, Unit>,
            takeProfitApply as Function0<Unit>,
            takeProfitInfo as Function0<Unit>,
            composer_k, 100663296
        )
        // The stop-loss input reads the matching fields of orderDetails.stopLoss and
        // state.limits.stopLossLimits. It reuses eventChanged, stateChanged and smartChanged for
        // its own actions, with the same rule of matching each condition to the captured
        // parameters.
        val stopLossString = SpacedText.spacedStringResource(baseModifier, itemGap, composer_k, R.string.app_position_settings_stop_loss, composer_k)
        val stopLossEnabled = orderDetails.stopLoss.isEnabled
        val stopLossMode = orderDetails.stopLoss.mode
        val stopLossLimits = state.limits.stopLossLimits
        val showInMoney1 = state.limits.showInMoney
        val priceBasedOnSide1 = state.isPriceBasedOnSide
        val stopLossPrice = orderDetails.stopLoss.price
        val stopLossPoints = orderDetails.stopLoss.points
        val stopLossAmount = orderDetails.stopLoss.amount
        val stopLossPercentage = orderDetails.stopLoss.percentage
        val stopLossText = orderDetails.stopLoss.inputText

        var stopLossToggle = composer_k.z()
        if (eventChanged || stopLossToggle === empty) {
            stopLossToggle = StopLossToggleAction(onEvent, 2)
            composer_k.s(stopLossToggle)
        }
        var stopLossClear = composer_k.z()
        if (eventChanged || stopLossClear === empty) {
            stopLossClear = StopLossClearAction(onEvent, 2)
            composer_k.s(stopLossClear)
        }
        var stopLossPriceChange = composer_k.z()
        if (eventChanged || stateChanged || stopLossPriceChange === empty) {
            stopLossPriceChange = StopLossPriceChange(state, onEvent)
            composer_k.s(stopLossPriceChange)
        }
        var stopLossPointsChange = composer_k.z()
        if (eventChanged || stopLossPointsChange === empty) {
            stopLossPointsChange = StopLossPointsChange(onEvent, 0)
            composer_k.s(stopLossPointsChange)
        }
        var stopLossAmountChange = composer_k.z()
        if (eventChanged || stateChanged || stopLossAmountChange === empty) {
            stopLossAmountChange = StopLossAmountChange(1, onEvent, state)
            composer_k.s(stopLossAmountChange)
        }
        var stopLossPercentChange = composer_k.z()
        if (eventChanged || stopLossPercentChange === empty) {
            stopLossPercentChange = StopLossPercentChange(onEvent, 0)
            composer_k.s(stopLossPercentChange)
        }
        var stopLossFocusChange = composer_k.z()
        if (eventChanged || stateChanged || stopLossFocusChange === empty) {
            stopLossFocusChange = StopLossFocusChange(2, onEvent, state)
            composer_k.s(stopLossFocusChange)
        }
        var stopLossModeChange = composer_k.z()
        if (eventChanged || stopLossModeChange === empty) {
            stopLossModeChange = StopLossModeChange(onEvent, 1)
            composer_k.s(stopLossModeChange)
        }
        var stopLossApply = composer_k.z()
        if (eventChanged || smartChanged || stopLossApply === empty) {
            stopLossApply = StopLossApplyAction(onEvent, isSmartTrading)
            composer_k.s(stopLossApply)
        }
        var stopLossInfo = composer_k.z()
        if (eventChanged || stopLossInfo === empty) {
            stopLossInfo = StopLossInfoAction(stopLossInfoVisible, onEvent, 0)
            composer_k.s(stopLossInfo)
        }
        ProtectiveOrderInputKt.ProtectiveOrderInput(
            null, stopLossString, stopLossEnabled, stopLossMode, stopLossLimits, showInMoney1, priceBasedOnSide1,
            priceDigits, charValue, priceRegex, toDecimal, false, isBuy, stopLossPrice, stopLossPoints,
            stopLossAmount, stopLossPercentage, stopLossText,
            stopLossToggle as Function0<Unit>,
            stopLossClear as Function0<Unit>,
            stopLossPriceChange as Function1<Any?, Unit>,
            stopLossPointsChange as Function1<Any?, Unit>,
            stopLossAmountChange as Function1<Any?, Unit>,
            stopLossPercentChange as Function1<Any?, Unit>,
            stopLossFocusChange as Function2<Any?, Any?, Unit>,
            stopLossModeChange as Function1<Any?, Unit>,
            stopLossApply as Function0<Unit>,
            stopLossInfo as Function0<Unit>,
            composer_k, 100663296
        )

        SpacerKt.b(composer_k, androidx.compose.foundation.layout.b.e(baseModifier, 16f))

        // Each bottom sheet receives the current .value of its info flag and a hide action. The
        // hide action is built only for the empty marker, since it captures just the form's own
        // MutableState and a constant.
        val rememberBuyAtPriceInputInfoVisible = priceInfoVisible.value
        var hidePriceInfo = composer_k.z()
        if (hidePriceInfo === empty) {
            hidePriceInfo = HideBuySellInfoAction(priceInfoVisible, 1)
            composer_k.s(hidePriceInfo)
        }
        // The pending price sheet uses the buy/sell-at-price title and description whatever the
        // side.
        InfoBottomSheetKt.InfoBottomSheet(rememberBuyAtPriceInputInfoVisible, hidePriceInfo as Function0<Unit>, R.string.app_bottomsheet_position_settings_buy_sell_at_price_info_title, R.string.app_bottomsheet_position_settings_buy_sell_at_price_info_description, 0.0f, composer_k, 48, 16)

        val stopLossInputInfoVisible = stopLossInfoVisible.value
        var hideStopLossInfo = composer_k.z()
        if (hideStopLossInfo === empty) {
            hideStopLossInfo = HideStopLossInfoAction(stopLossInfoVisible, 2)
            composer_k.s(hideStopLossInfo)
        }
        InfoBottomSheetKt.InfoBottomSheet(stopLossInputInfoVisible, hideStopLossInfo as Function0<Unit>, R.string.app_position_settings_stop_loss, R.string.app_bottomsheet_position_settings_stop_loss_info_description, 0.0f, composer_k, 48, 16)

        val takeProfitInputInfoVisible = takeProfitInfoVisible.value
        var hideTakeProfitInfo = composer_k.z()
        if (hideTakeProfitInfo === empty) {
            hideTakeProfitInfo = HideTakeProfitInfoAction(takeProfitInfoVisible, 2)
            composer_k.s(hideTakeProfitInfo)
        }
        InfoBottomSheetKt.InfoBottomSheet(
            takeProfitInputInfoVisible,
            hideTakeProfitInfo as Function0<Unit>,
            R.string.app_position_settings_take_profit,
            R.string.app_bottomsheet_position_settings_take_profit_info_description,
            0.0f,
            composer_k,
            48,
            16
        )

        // The volume sheet text depends on the platform's ordinal. Ordinals 0 and 1 share the mt
        // title and description, 2 uses the general title with the dx description, and any other
        // ordinal throws NoWhenBranchMatchedException from this function.
        val volumeInfoTexts = when (state.account.platform.ordinal) {
            0, 1 -> R.string.app_bottomsheet_position_settings_volume_info_mt_android_title to R.string.app_bottomsheet_position_settings_volume_info_mt_description
            2 -> R.string.app_bottomsheet_position_settings_volume_info_title to R.string.app_bottomsheet_position_settings_volume_info_dx_description
            else -> throw NoWhenBranchMatchedException()
        }
        // The pair holds Int resource ids; the Number casts turn them back into Int for
        // InfoBottomSheet.
        val volumeInfoTitle = (volumeInfoTexts.first as Number).toInt()
        val volumeInfoDescription = (volumeInfoTexts.second as Number).toInt()
        val volumeInputInfoVisible = volumeInfoVisible.value
        var hideVolumeInfo = composer_k.z()
        if (hideVolumeInfo === empty) {
            hideVolumeInfo = HideVolumeInfoAction(volumeInfoVisible, 1)
            composer_k.s(hideVolumeInfo)
        }
        InfoBottomSheetKt.InfoBottomSheet(volumeInputInfoVisible, hideVolumeInfo as Function0<Unit>, volumeInfoTitle, volumeInfoDescription, 0.0f, composer_k, 24624, 0)
        // This t pairs with the E of the outer column opened before the header.
        composer_k.t()
    } else {
        composer_k.G()
    }
    // When Y returns a non-null object, its d field receives a lambda that calls
    // PositionSettingsForm again with the same arguments, the local showHeader and changed or 1.
    // Bit 0 makes the masked value differ from 38347922, so the re-call runs the body. With 0x100
    // still in defaults, showHeader is reset to false again.
    val endRestartGroup = composer_k.Y()
    if (endRestartGroup != null) {
        endRestartGroup.d = { composer_kx: androidx.compose.runtime.a, _: Int ->
            PositionSettingsForm(
                modifier,
                orderDetails,
                state,
                onEvent,
                hideSideSelector,
                expirationDateVisible,
                expirationTimeVisible,
                isSmartTrading,
                showHeader,
                composer_kx,
                changed or 1,
                defaults
            )
        }
    }
}

/**
 * changed slots are modifier 0x6, state 0x30, onEvent 0x180 and isSmartTrading 0xc00, with bit 0
 * set by the restart lambda. The body ends with a vertical spacer after the button, so callers
 * place only this one block.
 */
public fun PlaceOrderButton(
    modifier: Modifier,
    state: OrderState.ActiveOrderState,
    onEvent: EventHandler<in FlagBase>,
    isSmartTrading: Boolean,
    composer: androidx.compose.runtime.a,
    changed: Int
) {
    val composer_k = composer.k(-1514308354)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer_k.M(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer_k.M(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer_k.M(onEvent)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer_k.b(isSmartTrading)) 2048 else 1024)
    }
    // 0x493 keeps bit 0 plus bits 1, 4, 7 and 10, the lower bit of each slot, and 1170 is 0x492.
    // Example: PositionSettingsPanel passes 0xc00 for isSmartTrading, which contains 1024, so that
    // slot alone does not force the body to run.
    if (composer_k.r(dirty and 1, (dirty and 0x493) != 1170)) {
        val modifier_k = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer_k, 0)
        val hashCode = java.lang.Long.hashCode(composer_k.T)
        val fybBase = composer_k.R()
        val materialized = ComposedModifierKt.c(composer_k, modifier)
        val b4 = ComposeUiNode.Companion.b_4
        composer_k.E()
        if (composer_k.S) {
            composer_k.F(b4)
        } else {
            composer_k.q()
        }
        Updater.h(composer_k, modifier_k, ComposeUiNode.Companion.f_3)
        Updater.h(composer_k, fybBase, ComposeUiNode.Companion.e_3)
        Updater.c(composer_k, hashCode, ComposeUiNode.Companion.g)
        Updater.f(composer_k, ComposeUiNode.Companion.h)
        Updater.h(composer_k, materialized, ComposeUiNode.Companion.d_3)
        val tradingState = state.tradingState
        val uiState = state.orderDetails
        // Inside the column come TradingStateBanner for state.tradingState, Spacers.vertical(10),
        // the AppButton and Spacers.vertical(24), in that order.
        TradingStateBannerKt.TradingStateBanner(tradingState, false, composer_k, 0, 2)
        Spacers.vertical(10, composer_k)
        // The button is tagged "BuyButton" whatever the side or pending flag.
        val modifier2 = LayoutHelpers.tagged(54, 2, composer_k, androidx.compose.foundation.layout.b.a_4, "BuyButton")
        val isPending = uiState.isPending
        val side = uiState.side
        val label: String
        // A pending order takes the grouped pending string regardless of side; otherwise BUY gets
        // the buy label and any other side the sell label.
        if (isPending) {
            label = GroupedStrings.groupedStringResource(composer_k, 1712943697, R.string.app_position_settings_pending_place_order_button, composer_k, false)
        } else if (side == OrderState.ActiveOrderState.Side.BUY) {
            composer_k.N(1712949497)
            label = TextResources.resolve(TradeLabels.buy.value as TextResource, composer_k)
            composer_k.W(false)
        } else {
            composer_k.N(1712951898)
            label = TextResources.resolve(TradeLabels.sell.value as TextResource, composer_k)
            composer_k.W(false)
        }
        val v47Config: ButtonStyle.Colors
        // Colours follow the same three-way choice: the pending container and content colours, or
        // buyButtonContainer or sellButtonContainer, each paired with tradeButtonContent.
        if (isPending) {
            composer_k.N(1712958449)
            ButtonThemes.resolve(ThemeColors.buttonTheme(composer_k), ButtonStyle.PRIMARY).style
            composer_k.N(-1528910362)
            v47Config = ButtonStyle.Colors(ThemeColors.colors(composer_k).pendingButtonContainer, ThemeColors.colors(composer_k).pendingButtonContent)
            composer_k.W(false)
            composer_k.W(false)
        } else if (side == OrderState.ActiveOrderState.Side.BUY) {
            composer_k.N(1712963152)
            ButtonThemes.resolve(ThemeColors.buttonTheme(composer_k), ButtonStyle.PRIMARY).style
            composer_k.N(1156730878)
            v47Config = ButtonStyle.Colors(ThemeColors.colors(composer_k).buyButtonContainer, ThemeColors.colors(composer_k).tradeButtonContent)
            composer_k.W(false)
            composer_k.W(false)
        } else {
            composer_k.N(1712965168)
            ButtonThemes.resolve(ThemeColors.buttonTheme(composer_k), ButtonStyle.PRIMARY).style
            composer_k.N(-387772538)
            v47Config = ButtonStyle.Colors(ThemeColors.colors(composer_k).sellButtonContainer, ThemeColors.colors(composer_k).tradeButtonContent)
            composer_k.W(false)
            composer_k.W(false)
        }
        val buySide = OrderState.ActiveOrderState.Side.BUY
        // Only the loading flag of the current side counts, so a BUY order ignores isSellLoading.
        val isLoading = if (side == buySide) uiState.isBuyLoading else uiState.isSellLoading
        // Enabled only when trading is allowed and no active input has an error.
        val loadingState =
            if (isLoading) {
                // Loading takes precedence over every other check, even when trading is not
                // allowed or an input has an error.
                LoadingState.Loading
            } else {
                val currentTradingState = state.tradingState
                // canBuy or canSell is chosen by side. A false result gives Disabled before any
                // input error is looked at.
                if (if (side == buySide) TradingStateKt.canBuy(currentTradingState) else TradingStateKt.canSell(currentTradingState)) {
                    val stopLossInput = uiState.stopLossInput
                    val takeProfitInput = uiState.takeProfitInput
                    // Worked case: a market order with an empty volumeError, take profit enabled
                    // with an empty error and stop loss disabled with a non-empty error gives
                    // Enabled, because the disabled input's error is ignored. Turning that stop
                    // loss on gives Disabled. A pending order with a non-empty pendingPriceError
                    // also gives Disabled.
                    if (uiState.volumeError.length == 0 && (takeProfitInput.isEnabled && takeProfitInput.error.length == 0 || !takeProfitInput.isEnabled) && (stopLossInput.isEnabled && stopLossInput.error.length == 0 || !stopLossInput.isEnabled) && (isPending && uiState.pendingPriceError.length == 0 || !isPending)) {
                        LoadingState.Enabled
                    } else {
                        LoadingState.Disabled
                    }
                } else {
                    LoadingState.Disabled
                }
            }
        // (dirty and 0x380) == 256 is the onEvent slot with a true M result, and (dirty and
        // 0x1c00) == 2048 is the isSmartTrading slot with a true b result; PlaceOrderAction
        // captures exactly these two values. The panel's fixed 0xc00 gives 3072 in the second
        // slot, so from there only onEvent or the empty marker rebuilds the action.
        val enabled = ((dirty and 0x380) == 256) || ((dirty and 0x1c00) == 2048)
        var rememberedValuePlaceOnClick = composer_k.z()
        if (enabled || rememberedValuePlaceOnClick === androidx.compose.runtime.a.a_2.a) {
            rememberedValuePlaceOnClick = PlaceOrderAction(onEvent, isSmartTrading)
            composer_k.s(rememberedValuePlaceOnClick)
        }
        AppButtonKt.AppButton(label, rememberedValuePlaceOnClick as Function0<Unit>, modifier2, null, v47Config, null, null, false, loadingState, composer_k, 0, 232)
        Spacers.vertical(24, composer_k)
        composer_k.W(true)
    } else {
        composer_k.G()
    }

    val endRestartGroup = composer_k.Y()
    if (endRestartGroup != null) {
        // Same restart pattern as the form: changed or 1 makes the masked value differ from 1170,
        // so the re-call runs the body.
        endRestartGroup.d = { composer_kx: androidx.compose.runtime.a, _: Int -> PlaceOrderButton(modifier, state, onEvent, isSmartTrading, composer_kx, changed or 1) }
    }
}

/**
 * changed slots are state 0x6, onEvent 0x30, hideSideSelector 0x180 and isSmartTrading 0xc00. In
 * defaults, the value 8 (bit 3, the fourth parameter) marks isSmartTrading as omitted, which makes
 * it false.
 */
public fun PositionSettingsPanel(
    state: OrderState.ActiveOrderState,
    onEvent: EventHandler<in FlagBase>,
    hideSideSelector: Boolean,
    isSmartTrading: Boolean,
    composerName: androidx.compose.runtime.a?,
    changed: Int,
    defaults: Int
) {
    // composerName is nullable in the signature but is dereferenced with !!, so a null composer
    // throws NullPointerException here before anything is emitted.
    val composer_k = composerName!!.k(-1216382780)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer_k.M(state)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer_k.M(onEvent)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer_k.b(hideSideSelector)) 256 else 128)
    }
    var z1Local = isSmartTrading
    val smartDefaulted = defaults and 8
    if (smartDefaulted != 0) {
        // An omitted isSmartTrading gets both slot bits, 0xc00. Under the mask 0x493 only bit 10
        // of that remains, exactly as for a false b result.
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer_k.b(z1Local)) 2048 else 1024)
    }
    if (composer_k.r(dirty and 1, (dirty and 0x493) != 1170)) {
        if (smartDefaulted != 0) {
            // The local is reset before any layout, and the restart lambda passes this reset value
            // back.
            z1Local = false
        }
        val orderDetails = state.orderDetails
        val empty = androidx.compose.runtime.a.a_2.a
        // Both picker flags start false and go to PositionSettingsForm as expirationDateVisible
        // and expirationTimeVisible. The form builds its chip handlers on them, and this function
        // reads them to decide whether to show the pickers.
        var datePickerValue = composer_k.z()
        if (datePickerValue === empty) {
            datePickerValue = androidx.compose.runtime.l.f(false)
            composer_k.s(datePickerValue)
        }
        val datePickerVisible = datePickerValue as MutableState<Boolean>
        var timePickerValue = composer_k.z()
        if (timePickerValue === empty) {
            timePickerValue = androidx.compose.runtime.l.f(false)
            composer_k.s(timePickerValue)
        }
        val timePickerVisible = timePickerValue as MutableState<Boolean>
        val rectangle = RectangleShapeKt.a
        val baseModifier = Modifier.Companion
        val pickerVisible: State<Boolean>
        // Smart-trading path: a Box holds the form and then PlaceOrderButton, whose modifier
        // passes through BoxScopeInstance.a with bottomCenter. The form gets the literal true for
        // isSmartTrading and z1Local, which is true here, as its header flag.
        if (z1Local) {
            composer_k.N(-619869282)
            val fillWidth = androidx.compose.foundation.layout.b.a_4
            val modifier_k = PaddingKt.i(fillWidth, 16f, 0.0f, 2)
            val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
            val boxKeyHash = java.lang.Long.hashCode(composer_k.T)
            val boxLocals = composer_k.R()
            val boxModifier = ComposedModifierKt.c(composer_k, modifier_k)
            val boxFactory = ComposeUiNode.Companion.b_4
            composer_k.E()
            if (composer_k.S) {
                composer_k.F(boxFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, boxPolicy, ComposeUiNode.Companion.f_3)
            Updater.h(composer_k, boxLocals, ComposeUiNode.Companion.e_3)
            Updater.c(composer_k, boxKeyHash, ComposeUiNode.Companion.g)
            Updater.f(composer_k, ComposeUiNode.Companion.h)
            Updater.h(composer_k, boxModifier, ComposeUiNode.Companion.d_3)
            // Example: TradingState.Active with a null notice puts 90f into the PaddingKt.k call;
            // a non-null notice or any other trading state puts 118f there.
            val tradingState = state.tradingState
            // Leaves room at the bottom for the overlaid order button.
            val formModifier = ScrollKt.c(
                PaddingKt.k(baseModifier, 0.0f, 0.0f, 0.0f, if (tradingState is TradingState.Active && tradingState.notice == null) 90f else 118f, 7).k(fillWidth),
                ScrollKt.a(composer_k),
                false,
                14
            )
            // Shifting by 6 moves the panel's slots onto the form's: state 0x6 to 0x180, onEvent
            // 0x30 to 0xc00 and hideSideSelector 0x180 to 0x6000, kept by the masks 0x380, 0x1c00
            // and 0xe000. 0xdb0000 fills the two picker-flag slots and the isSmartTrading slot
            // with both bits. Shifting by 15 moves the isSmartTrading slot 0xc00 onto the header
            // slot 0x6000000, matching z1Local passed as the header flag. Modifier and
            // orderDetails get no bits, so the form tests them itself.
            val shifted = dirty shl 6
            PositionSettingsForm(formModifier, orderDetails, state, onEvent, hideSideSelector, datePickerVisible, timePickerVisible, true, z1Local, composer_k,
                (shifted and 0xe000) or ((shifted and 0x380) or 0xdb0000 or (shifted and 0x1c00)) or ((dirty shl 15) and 0xe000000), 0)
            val modifierBackground = BackgroundKt.c(baseModifier, ThemeColors.colors(composer_k).bottomBarBackground, rectangle)
            val bottomCenter = Alignment.Companion.h
            val alignedBar = BoxScopeInstance.a(modifierBackground, bottomCenter)
            val shiftedBy3 = dirty shl 3
            // Shifting by 3 maps state 0x6 to 0x30 and onEvent 0x30 to 0x180, which are the
            // button's slots. isSmartTrading is the literal true here, so its slot is fixed at
            // 0xc00.
            PlaceOrderButton(alignedBar, state, onEvent, true, composer_k, (shiftedBy3 and 0x70) or 0xc00 or (shiftedBy3 and 0x380))
            composer_k.W(true)
            composer_k.W(false)
            // Both paths assign datePickerVisible, so the date picker check below always reads the
            // date flag.
            pickerVisible = datePickerVisible
        } else {
            // Plain path: a column holds the form and then PlaceOrderButton, and both receive
            // isSmartTrading false. The form's modifier carries LayoutWeightElement(1.0f, true)
            // and horizontalPadding 16, and the button's modifier carries the bottomBarBackground
            // colour and the same padding value.
            composer_k.N(-618540188)
            val modifier5 = androidx.compose.foundation.layout.b.c(baseModifier, 1.0f)
            val columnPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer_k, 0)
            val columnKeyHash = java.lang.Long.hashCode(composer_k.T)
            val columnLocals = composer_k.R()
            val columnModifier = ComposedModifierKt.c(composer_k, modifier5)
            val columnFactory = ComposeUiNode.Companion.b_4
            composer_k.E()
            if (composer_k.S) {
                composer_k.F(columnFactory)
            } else {
                composer_k.q()
            }
            Updater.h(composer_k, columnPolicy, ComposeUiNode.Companion.f_3)
            Updater.h(composer_k, columnLocals, ComposeUiNode.Companion.e_3)
            Updater.c(composer_k, columnKeyHash, ComposeUiNode.Companion.g)
            Updater.f(composer_k, ComposeUiNode.Companion.h)
            Updater.h(composer_k, columnModifier, ComposeUiNode.Companion.d_3)
            if (!(1.0f > 0.0)) {
                InlineClassHelperKt.a("invalid weight; must be greater than zero")
            }
            val weight = LayoutWeightElement(1.0f, true)
            // scrollEnabled is the negation of LayoutHelpers.isScrollLocked and goes to
            // ScrollKt.c; the smart path passes the literal false in that position.
            val scrollEnabled = !LayoutHelpers.isScrollLocked(composer_k)
            val scrolled = ScrollKt.c(
                weight,
                ScrollKt.a(composer_k),
                scrollEnabled,
                12
            )
            val horizontalPadding = 16f
            val formModifier = PaddingKt.i(scrolled, horizontalPadding, 0.0f, 2)
            val shifted = dirty shl 6
            // Passing 256 as defaults marks showSmartTradingHeader as omitted, so the form resets
            // it to false and fills that slot with 0x6000000 itself. The changed bits carry the
            // same shifted state, onEvent and hideSideSelector slots plus 0xdb0000 as on the smart
            // path.
            PositionSettingsForm(
                formModifier,
                orderDetails, state, onEvent, hideSideSelector, datePickerVisible, timePickerVisible, false, false, composer_k,
                (shifted and 0x380) or 0xdb0000 or (shifted and 0x1c00) or (shifted and 0xe000), 256
            )
            pickerVisible = datePickerVisible
            val barModifier = PaddingKt.i(BackgroundKt.c(baseModifier, ThemeColors.colors(composer_k).bottomBarBackground, rectangle), horizontalPadding, 0.0f, 2)
            val shiftedBy3 = dirty shl 3
            PlaceOrderButton(barModifier, state, onEvent, false, composer_k, (shiftedBy3 and 0x70) or 0xc00 or (shiftedBy3 and 0x380))
            composer_k.W(true)
            composer_k.W(false)
        }
        // The date picker part runs only while the date flag is true. ExpirationDatePicker
        // receives the submit action, the hide action, the picker state and DatePickerContent
        // built on that state.
        if (pickerVisible.value) {
            composer_k.N(-617500975)
            // The picker starts at orderDetails.expiration.dateMillis.
            val datePickerState = DatePickerKt.t(orderDetails.expiration.dateMillis, null, null, object : SelectableDates {
                // Dates from 24 hours ago onwards can be selected.
                override fun a(utcTimeMillis: Long): Boolean {
                    // 86400000 ms is 24 hours. Example: at 10:00 UTC, today's 00:00 UTC is 10
                    // hours back and passes, while yesterday's 00:00 UTC is 34 hours back and
                    // fails; every later instant passes.
                    return utcTimeMillis > System.currentTimeMillis() - 86400000L
                }
            }, composer_k, 0, 14)
            // SubmitExpirationDateAction captures onEvent and datePickerState, so it is rebuilt
            // when the onEvent slot (0x70) holds 32, a true M result, or when M(datePickerState)
            // is true. The Boolean or evaluates both sides, so M(datePickerState) is called on
            // every pass through this block.
            val submitChanged = ((dirty and 0x70) == 32) or composer_k.M(datePickerState)
            var submitDate = composer_k.z()
            if (submitChanged || submitDate === empty) {
                submitDate = SubmitExpirationDateAction(1, onEvent, datePickerState)
                composer_k.s(submitDate)
            }
            var hideDatePicker = composer_k.z()
            if (hideDatePicker === empty) {
                // HideDatePickerAction is built on pickerVisible, which is datePickerVisible, and
                // only when z returns the empty marker.
                hideDatePicker = HideDatePickerAction(pickerVisible, 1)
                composer_k.s(hideDatePicker)
            }
            ExpirationDatePickerKt.ExpirationDatePicker(
                submitDate as Function1<Any?, Unit>,
                hideDatePicker as Function0<Unit>,
                datePickerState,
                ComposableLambdaKt.b(1885978005, true, DatePickerContent(datePickerState), composer_k),
                composer_k,
                3120
            )
        } else {
            composer_k.N(-624442402)
        }
        composer_k.W(false)
        if (timePickerVisible.value) {
            composer_k.N(-616515454)
            val expiration = state.orderDetails.expiration
            // The time picker starts at the expiration's hour and minute, read from
            // state.orderDetails just as orderDetails was above.
            val timePickerState = TimePickerKt.v(expiration.hour, expiration.minute, composer_k)
            var hideTimePicker = composer_k.z()
            if (hideTimePicker === empty) {
                hideTimePicker = HideTimePickerAction(timePickerVisible, 2)
                composer_k.s(hideTimePicker)
            }
            // The confirm lambda receives onEvent, timePickerState and timePickerVisible, while
            // the dismiss lambda receives only timePickerVisible. hideTimePicker is built on
            // timePickerVisible as well.
            ExpirationTimePickerKt.ExpirationTimePicker(
                hideTimePicker as Function0<Unit>,
                ComposableLambdaKt.b(-1432525888, true, TimePickerConfirmButton(onEvent, timePickerState, timePickerVisible), composer_k),
                ComposableLambdaKt.b(1205435167, true, TimePickerDismissButton(timePickerVisible), composer_k),
                ComposableLambdaKt.b(-451571074, true, TimePickerContent(timePickerState), composer_k),
                composer_k,
                3510
            )
        } else {
            composer_k.N(-624442402)
        }
        composer_k.W(false)
    } else {
        composer_k.G()
    }
    val endRestartGroup = composer_k.Y()
    if (endRestartGroup != null) {
        // The restart lambda passes z1Local, which is false when defaults held 8, together with
        // changed or 1, so the re-call runs the body.
        endRestartGroup.d = { composer_kx: androidx.compose.runtime.a, _: Int -> PositionSettingsPanel(state, onEvent, hideSideSelector, z1Local, composer_kx, changed or 1, defaults) }
    }
}
