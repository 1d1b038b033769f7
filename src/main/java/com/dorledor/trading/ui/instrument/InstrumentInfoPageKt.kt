/*
 * Renders a scrollable page of trading-instrument details from an
 * InstrumentState.Data.InstrumentInfo. InfoPage checks the info fields in a fixed order. For each
 * non-empty string it emits one InfoWithDescription row. Each row holds a localized title, an
 * optional localized caption and the raw value on the trailing side, followed by a divider. Empty
 * fields are skipped, so the page shows only what the state supplies. A private preview feeds a
 * fully populated sample into InfoPage.
 */
package com.dorledor.trading.ui.instrument

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

@Composable
fun InfoPage(info: InstrumentState.Data.InstrumentInfo, bottomPadding: Dp) {
    // Padding is applied before verticalScroll, so the horizontal and bottomPadding insets stay
    // fixed around the scrolling viewport instead of scrolling away with the content.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = bottomPadding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // This style and color are read once here and used only for the instrument title, not for
        // the rows below.
        val textStyle = FbsTheme.typography.title
        val textColor = FbsTheme.colors.labelPrimary
        // Every field is a String where an empty value means there is nothing to show; the
        // matching row is left out entirely rather than rendered blank.
        if (info.title.isNotEmpty()) {
            Text(
                text = info.title,
                style = textStyle,
                color = textColor
            )
        }
        if (info.contractSize.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_contract_size_title,
                value = info.contractSize,
                description = R.string.fbs_2_0_instrument_info_contract_size_description
            )
        }
        if (info.leverage.isNotEmpty()) {
            // Leverage is the only row whose caption depends on another field. isForex picks
            // between two description resources; the preview passes isForex = true, so it shows
            // the forex text.
            val leverageDesc = if (info.isForex) R.string.fbs_2_0_instrument_info_leverage_description_forex
            else R.string.fbs_2_0_instrument_info_leverage_description_not_forex
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_leverage_title,
                value = info.leverage,
                description = leverageDesc
            )
        }
        if (info.executionType.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_execution_type_title,
                value = info.executionType,
                description = R.string.fbs_2_0_instrument_info_execution_type_description
            )
        }
        if (info.commission.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_commission_title,
                value = info.commission,
                description = R.string.fbs_2_0_instrument_info_commission_description
            )
        }
        // The volume rows pass no description, so InfoWithDescription falls back to its default of
        // 0 and draws no caption or spacer.
        if (info.minimumVolume.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_minimum_volume,
                value = info.minimumVolume
            )
        }
        if (info.maximumVolume.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_maximum_volume,
                value = info.maximumVolume
            )
        }
        if (info.hedgedMargin.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_hedged_margin_title,
                value = info.hedgedMargin,
                description = R.string.fbs_2_0_instrument_info_hedged_margin_description
            )
        }
        if (info.swapType.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_swap_type_title,
                value = info.swapType,
                description = R.string.fbs_2_0_instrument_info_swap_type_description
            )
        }
        if (info.tripleSwapDay.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_triple_swap_day_title,
                value = info.tripleSwapDay,
                description = R.string.fbs_2_0_instrument_info_triple_swap_day_description
            )
        }
        if (info.swapLong.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_swap_value_long_title,
                value = info.swapLong,
                description = R.string.fbs_2_0_instrument_info_swap_value_long_description
            )
        }
        // Swap short comes last in the order, and showDivider = false keeps a divider from being
        // drawn under the final row. If swapShort is empty, the row before it keeps its own
        // divider.
        if (info.swapShort.isNotEmpty()) {
            InfoWithDescription(
                title = R.string.fbs_2_0_instrument_info_swap_value_short_title,
                value = info.swapShort,
                description = R.string.fbs_2_0_instrument_info_swap_value_short_description,
                showDivider = false
            )
        }
    }
}

/**
 * Emits two siblings into the caller's Column: the labeled Row, then an optional divider. A
 * description of 0 is read as "no caption", since 0 is Android's null resource ID and
 * stringResource cannot resolve it.
 */
@Composable
fun InfoWithDescription(
    @StringRes title: Int,
    value: String,
    @StringRes description: Int = 0,
    showDivider: Boolean = true
) {
    Row(
        modifier = Modifier.padding(vertical = 14.dp)
    ) {
        // weight(1f) gives the label column all the width left after the value Text takes its
        // natural size. This pins the value to the trailing edge, and long labels wrap instead of
        // pushing the value out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(title),
                style = FbsTheme.typography.headline,
                color = FbsTheme.colors.labelPrimary,
            )

            // The 4.dp spacer is added only together with the caption, so rows without a
            // description keep a single-line label with no extra gap.
            if (description != 0) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(description),
                    style = FbsTheme.typography.caption,
                    color = FbsTheme.colors.labelSecondary
                )
            }
        }
        Text(
            text = value,
            style = FbsTheme.typography.headline,
            color = FbsTheme.colors.labelPrimary,
        )
    }

    // The divider sits outside the Row's 14.dp vertical padding, so it lies flush between rows in
    // the parent Column.
    if (showDivider) {
        HorizontalDivider(color = FbsTheme.colors.backgroundTertiary)
    }
}

/**
 * Preview with every field non-empty, so all rows render. The 80.dp bottomPadding shows how the
 * bottom inset behaves.
 */
@Composable
private fun InfoPreview() {
    FbsPreview(false) {
        InfoPage(
            info = InstrumentState.Data.InstrumentInfo(
                title = "EURUSD",
                contractSize = "1 Lot",
                leverage = "1:1000",
                executionType = "Market",
                commission = "0.00 USD",
                minimumVolume = "5",
                maximumVolume = "50",
                hedgedMargin = "0.5",
                swapType = "Annual",
                tripleSwapDay = "Wednesday",
                swapLong = "-10.5",
                swapShort = "1.5",
                isForex = true
            ),
            bottomPadding = 80.dp
        )
    }
}
