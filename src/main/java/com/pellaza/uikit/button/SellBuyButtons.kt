/*
 * Lays out a sell TradeButton and a buy TradeButton side by side in a start-aligned, vertically
 * centred row. Each button's title comes from a string resource. The caller supplies each side's
 * subtitle label, price change, click handler and enabled flag, which are passed through
 * unchanged.
 */
package com.pellaza.uikit.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R

@Composable
fun SellBuyButtons(
    sellLabel: String,
    sellPriceChange: TradeButtonPriceChange,
    sellOnClick: () -> Unit,
    buyLabel: String,
    buyPriceChange: TradeButtonPriceChange,
    buyOnClick: () -> Unit,
    sellEnabled: Boolean,
    buyEnabled: Boolean,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TradeButton(
            label = stringResource(R.string.fbs_2_0_general_sell_button),
            subtitle = sellLabel,
            priceChange = sellPriceChange,
            onClick = sellOnClick,
            enabled = sellEnabled,
        )
        // The gap is a fixed 8.dp. Because each TradeButton takes weight 1f, the two buttons split
        // the rest of the row width equally.
        Spacer(modifier = Modifier.width(8.dp))
        TradeButton(
            label = stringResource(R.string.fbs_2_0_general_buy_button),
            subtitle = buyLabel,
            priceChange = buyPriceChange,
            onClick = buyOnClick,
            enabled = buyEnabled,
        )
    }
}
