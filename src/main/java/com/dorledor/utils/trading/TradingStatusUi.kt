/*
 * Shows a centered row under the caller's content telling the user how trading is limited. It
 * returns before drawing anything when the status is Available. CloseOnly, TradeSessionClosed and
 * Disabled get an icon, a 6dp gap and a label. InfoIsFromMt5 gets only a label. The two icon
 * extensions below are created through IconProvider and tinted with the theme's icon color.
 */
package com.dorledor.utils.trading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.wrapPainter

@Composable
fun TradingStatusIndicator(status: TradingStatus) {
    // Nothing is shown while trading is fully available
    if (status == TradingStatus.Available) return

    // The spacer is emitted ahead of the Row in the caller's layout, so the 8dp gap appears only
    // after the Available check has passed.
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // BuyOnly and SellOnly get past the early return, so they still produce the 8dp spacer and
        // an empty full-width row.
        when (status) {
            // This branch is never reached, because Available already returned above.
            TradingStatus.Available -> {}
            TradingStatus.BuyOnly -> {}
            TradingStatus.SellOnly -> {}
            TradingStatus.CloseOnly -> {
                FbsIcons.CloseOnly.drawIcon()
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.fbs_2_0_chart_market_info_close_only),
                    style = FbsTheme.typography.body
                )
            }
            is TradingStatus.TradeSessionClosed -> {
                // This status carries its own message, so the text comes from the status rather
                // than from a string resource. It is centered inside the row.
                FbsIcons.MarketsTradingDisabled.drawIcon()
                Spacer(Modifier.width(6.dp))
                Text(
                    text = status.message,
                    style = FbsTheme.typography.body,
                    textAlign = TextAlign.Center
                )
            }
            TradingStatus.InfoIsFromMt5 -> {
                Text(
                    text = stringResource(R.string.fbs_2_0_informer_showing_mt_5_data),
                    style = FbsTheme.typography.body,
                    textAlign = TextAlign.Center
                )
            }
            // Disabled uses the same icon as CloseOnly but shows the non-trade label.
            TradingStatus.Disabled -> {
                FbsIcons.CloseOnly.drawIcon()
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.fbs_2_0_chart_market_info_non_trade),
                    style = FbsTheme.typography.body
                )
            }
            else -> {}
        }
    }
}

/**
 * The painter is wrapped with FbsTheme.colors.iconColor, so the icon follows the current theme's
 * icon color.
 */
val FbsIcons.CloseOnly: FbsIcon by IconProvider {
    wrapPainter(
        painterResource(id = R.drawable.ic_markets_close_only),
        color = FbsTheme.colors.iconColor
    )
}

val FbsIcons.MarketsTradingDisabled: FbsIcon by IconProvider {
    wrapPainter(
        painterResource(id = R.drawable.ic_markets_trading_disabled),
        color = FbsTheme.colors.iconColor
    )
}
