package com

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import java.math.BigDecimal
import kotlinx.collections.immutable.persistentListOf

object PriceAlertSheet {
    @Composable
    fun PriceAlertSheetContent(state: ScreenState, listener: FunctionAdapter) {
        Column {
            Spacer(modifier = Modifier.height(18.dp))
            Text(
                modifier = Modifier.padding(start = 18.dp),
                text = stringResource(R.string.app_chart_bottomsheet_timeframe_title),
                color = ThemeColors.colors.textSecondary,
                style = ThemeColors.typography.body
            )
            Spacer(modifier = Modifier.height(10.dp))
            val listState = rememberLazyListState()
            val e = Currency.entries.indexOf(state.timeframe)
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(Currency.entries) {
                    ToggleChip(
                        titleRes = it.titleRes,
                        onClick = { listener.onEvent(it) },
                        checked = it == state.timeframe
                    )
                }
            }

            // Keyed on the selected index, so it runs on first composition and again only when the
            // selection changes. It scrolls the selected chip into view.
            LaunchedEffect(e) {
                listState.animateScrollToItem(e)
            }
        }
    }

    @Composable
    fun ConditionSelector(state: ScreenState, listener: FunctionAdapter) {
        Spacer(modifier = Modifier.height(10.dp))
        val listState = rememberLazyListState()
        val e = TradeDirection.entries.indexOf(state.condition)
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(TradeDirection.entries) {
                ToggleChip(
                    titleRes = it.titleRes,
                    onClick = { listener.onEvent(it) },
                    checked = it == state.condition
                )
            }
        }

        // Keyed on the selected index, so the list scrolls to the chosen condition on entry and on
        // each change.
        LaunchedEffect(e) {
            listState.animateScrollToItem(e)
        }

    }

    @Composable
    fun ConditionDescriptions() {
        TradeDirection.entries.forEach {
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
            ) {
                Icon(
                    painter = painterResource(it.iconRes),
                    contentDescription = null,
                    tint = ThemeColors.colors.accent
                )
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.fillMaxWidth().then(ColumnContentElement())) {
                    Text(
                        text = stringResource(it.titleRes),
                        color = ThemeColors.colors.textPrimary,
                        style = ThemeColors.typography.title
                    )
                    Text(
                        text = stringResource(it.descriptionRes),
                        color = ThemeColors.colors.textSecondary,
                        style = ThemeColors.typography.body
                    )
                }
            }
        }
    }

    @Composable
    fun PriceAlertSetupForm(
        state: ScreenState,
        decimal: BigDecimal,
        listener: FunctionAdapter,
        function: () -> Unit
    ) {
        Column {
            SheetHeader(
                stringResource(
                    R.string.app_price_alert_setup_bottomsheet_main_title, state.symbol
                ),
                16.dp
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The overlay is declared after the fields, so it draws on top of them. Because it
            // uses matchParentSize, it covers exactly the fields' bounds while loading.
            Box {
                PriceInputFields(state, decimal, listener, function)
                if (state.isLoading) {
                    SectionDivider()
                }
            }
        }
        // This is emitted outside the Column, so the sheet is not laid out as part of the form.
        // Visibility and dismissal are driven only by state.sheet.
        BottomSheet(
            visible = state.sheet.isVisible,
            onDismiss = { listener.onEvent(PriceAlertEvent.SheetDismissed) }
        ) {
            ConditionInfoSection(state, listener)
        }
    }

    @Composable
    fun PriceInputFields(
        state: ScreenState,
        decimal: BigDecimal,
        listener: FunctionAdapter,
        function: () -> Unit
    ) {
        Column {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = stringResource(R.string.app_price_alert_setup_bottomsheet_condition_title),
                    color = ThemeColors.colors.textSecondary,
                    style = ThemeColors.typography.body
                )
                // clickable comes before padding, so the 4 dp padding is part of the touch target.
                AppIcons.info.Content(
                    modifier = Modifier
                        .clickable { listener.onEvent(PriceAlertEvent.ConditionInfoClicked) }
                        .padding(4.dp)
                )
            }
            ConditionSelector(state, listener)
            // The timeframe row applies only to conditions other than PRICE_CROSSING. It collapses
            // and expands over 350 ms instead of jumping.
            AnimatedVisibility(
                visible = state.condition != TradeDirection.PRICE_CROSSING,
                enter = expandVertically(tween(350)) + fadeIn(),
                exit = shrinkVertically(tween(350)) + fadeOut()
            ) {
                PriceAlertSheetContent(state, listener)
            }
            Spacer(modifier = Modifier.height(24.dp))

            // clip gives the rounded corners, so the background itself can use a plain rectangle.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(ThemeColors.colors.surface, RectangleShape)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
            ) {
                // These three conditions take an absolute bid price. Every other condition takes a
                // price change.
                val title = if (state.condition in arrayOf(
                        TradeDirection.PRICE_CROSSING,
                        TradeDirection.CANDLE_CLOSING_ABOVE,
                        TradeDirection.CANDLE_CLOSING_BELOW
                    )
                ) {
                    stringResource(R.string.app_price_alert_setup_bottomsheet_bid_price)
                } else {
                    stringResource(R.string.app_price_alert_setup_bottomsheet_price_change)
                }

                // This is read once per composition lifetime, so a locale change made while this
                // screen is shown is not picked up here.
                val decimalSeparator = remember { Formats.decimalFormat.decimalFormatSymbols.decimalSeparator }
                val decimals = state.input.decimals
                // Up to 100 integer digits and an optional fraction limited to the instrument's decimals
                val regexp = remember(decimals) {
                    // The separator is escaped because it may be '.', which is a regex wildcard.
                    // With decimals = 2 and ',' as separator, "12,34" and "12," match but "12,345"
                    // does not. When decimals is 0, only a bare trailing separator is allowed
                    // after the integer part. The empty string matches, so clearing the field by
                    // deleting still reaches the handler.
                    Regex("^\\d{0,100}(\\$decimalSeparator\\d{0,$decimals})?$")
                }
                // Remembered without a key, so the same transformation instance is kept across
                // recompositions.
                val transformation = remember { DecimalVisualTransformation(Formats.decimalFormat) }

                PriceInput(
                    value = state.input.value,
                    visualTransformation = transformation,
                    onDecrease = { listener.onEvent(PriceAlertEvent.PriceDecreased) },
                    onIncrease = { listener.onEvent(PriceAlertEvent.PriceIncreased) },
                    onValueChange = { text: String ->
                        if (regexp.matches(text)) {
                            // The event always carries '.' as the separator whatever the locale,
                            // e.g. "12,5" becomes "12.5".
                            listener.onEvent(PriceAlertEvent.PriceChanged(text.replace(decimalSeparator, '.')))
                        }
                    },
                    onClear = { listener.onEvent(PriceAlertEvent.PriceCleared) },
                    hint = AnnotatedString(
                        stringResource(
                            R.string.app_price_alert_setup_bottomsheet_current_bid_price,
                            DecimalFormatter.format(decimal, decimals, 2)
                        )
                    ),
                    label = stringResource(state.input.label.textRes),
                    title = title,
                    onFocused = { listener.onEvent(PriceAlertEvent.PriceFocused) }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            SelectorRow(
                stringResource(R.string.app_price_alert_setup_expires_in_info_title),
                Modifier.padding(start = 20.dp, end = 16.dp),
                stringResource(state.expiry.titleRes),
                painterResource(R.drawable.ic_arrow_down_16),
                false
            ) {
                listener.onEvent(PriceAlertEvent.ExpiryClicked)
            }
            Spacer(modifier = Modifier.height(8.dp))
            SelectorRow(
                stringResource(R.string.app_price_alert_setup_repeat_info_title),
                Modifier.padding(start = 20.dp, end = 16.dp),
                stringResource(state.repeatMode.titleRes),
                painterResource(R.drawable.ic_arrow_down_16),
                false
            ) {
                listener.onEvent(PriceAlertEvent.RepeatClicked)
            }
            Spacer(modifier = Modifier.height(12.dp))
            PrimaryButton(
                text = stringResource(R.string.app_price_alert_setup_bottomsheet_set_button),
                onClick = function,
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                enabled = state.isButtonEnabled
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Shown below the button, with the limit count taken from state, only once the limit
            // is reached.
            if (state.limit.isReached) {
                Text(
                    text = stringResource(R.string.app_price_alert_list_limit_reached_subline, state.limit.count),
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    color = ThemeColors.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = ThemeColors.typography.body
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    @Composable
    fun ConditionInfoSection(state: ScreenState, listener: FunctionAdapter) {
        // Sheet types in declaration order: condition info, expiry, repeat
        val title = when (state.sheet.type.ordinal) {
            0 -> stringResource(R.string.app_price_alert_setup_bottomsheet_condition_title)
            1 -> stringResource(R.string.app_price_alert_setup_expires_in_info_title)
            2 -> stringResource(R.string.app_price_alert_setup_repeat_info_title)
            else -> throw NoWhenBranchMatchedException()
        }
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            SheetHeader(title, 16.dp, bottomPadding = 20.dp)
            // Must stay in step with the title mapping above, which uses the same ordinals.
            when (state.sheet.type.ordinal) {
                0 -> ConditionDescriptions()
                1 -> TimeframeOptions(state.expiry, listener)
                2 -> ConditionOptions(state.condition, state.repeatMode, listener)
                else -> throw NoWhenBranchMatchedException()
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    @Composable
    fun TimeframeOptions(option: TimeframeOption, listener: FunctionAdapter) {
        TimeframeOption.entries.forEachIndexed { index, it ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        listener.onEvent(it)
                    }
                    .padding(horizontal = 16.dp, vertical = 11.dp)) {
                Text(
                    text = stringResource(it.titleRes),
                    modifier = Modifier.weight(1f),
                    color = ThemeColors.colors.textPrimary,
                    style = ThemeColors.typography.title
                )
                if (it == option) {
                    Spacer(modifier = Modifier.width(8.dp))
                    AppIcons.check.Content()
                }
            }
            // Spacing goes only between rows, never after the last one.
            if (index != TimeframeOption.entries.size - 1) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

    @Composable
    fun BoxScope.SectionDivider() {
        // Uses matchParentSize, so it never enlarges the parent Box. It only covers what the Box's
        // other children measured.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(ThemeColors.colors.overlay, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    }

    @Composable
    fun ToggleChip(titleRes: Int, onClick: () -> Unit, checked: Boolean) {
        // A checked chip gets a 2 dp accent border and accent text. An unchecked chip gets 1 dp
        // with the default colours, and the two states also differ in font weight.
        val (borderWidth, borderColor, color) = when (checked) {
            true -> Triple(2.dp, ThemeColors.colors.accent, ThemeColors.colors.accent)
            false -> Triple(1.dp, ThemeColors.colors.border, ThemeColors.colors.textPrimary)
        }
        // clickable comes after clip, so the ripple stays inside the 12 dp rounded corners.
        Box(
            modifier = Modifier
                .widthIn(min = 62.dp)
                .heightIn(min = 44.dp)
                .border(borderWidth, borderColor, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClick() }
                .padding(horizontal = 20.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            val style = when (checked) {
                true -> ThemeColors.typography.body.copy(fontWeight = FontWeight.SemiBold)
                false -> ThemeColors.typography.body
            }
            Text(
                text = stringResource(id = titleRes),
                color = color,
                textAlign = TextAlign.Center,
                style = style
            )
        }
    }

    @Composable
    fun ConditionOptions(direction: TradeDirection, repeat: RepeatMode, listener: FunctionAdapter) {
        // A direction without an entry gets an empty list, so the sheet shows only its header.
        val conditions = TradeDirection.repeatOptions[direction] ?: persistentListOf()
        conditions.forEachIndexed { index, it ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { listener.onEvent(it) }
                    .padding(horizontal = 16.dp, vertical = 11.dp)
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(it.titleRes),
                        color = ThemeColors.colors.textPrimary,
                        style = ThemeColors.typography.title
                    )
                    Text(
                        text = stringResource(it.descriptionRes),
                        color = ThemeColors.colors.textSecondary,
                        style = ThemeColors.typography.body
                    )
                }
                // The tick compares repeat modes, so any option whose repeatMode equals the
                // current one is marked.
                if (it.repeatMode == repeat) {
                    Spacer(modifier = Modifier.width(8.dp))
                    AppIcons.check.Content()
                }
            }
            // Spacing goes only between rows, never after the last one.
            if (index != conditions.size - 1) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

    /**
     * Equality and hashCode follow the wrapped function, so two adapters around the same function
     * compare equal. equals also requires the other object to implement both interfaces, not just
     * EventHandler.
     */
    class FunctionAdapter(val function: (Any?) -> Unit) : EventHandler, kotlin.jvm.internal.FunctionAdapter {
        override val functionDelegate: Function<*>
            get() = function

        override fun onEvent(event: Any?) {
            // Every event, including enum constants passed directly, goes to the wrapped function
            // unchanged.
            function(event)
        }

        override fun equals(other: Any?): Boolean {
            return other is EventHandler && other is kotlin.jvm.internal.FunctionAdapter &&
                    functionDelegate == other.functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
}
