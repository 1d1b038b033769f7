/*
 * Draws one rounded trade button meant to sit inside a Row: a primary-coloured container with a
 * small title and, when given, a larger subtitle coloured by the price change. It is declared on
 * RowScope because its modifier uses weight, so callers such as SellBuyButtons must place it
 * directly in a Row.
 */
package com.pellaza.uikit.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

@Composable
fun RowScope.TradeButton(
    label: String,
    subtitle: String,
    priceChange: TradeButtonPriceChange,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    val tradeButtonShape = RoundedCornerShape(12.dp)

    Button(
        shape = tradeButtonShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = FbsTheme.colors.primary,
            contentColor = FbsTheme.colors.onPrimary,
            disabledContainerColor = FbsTheme.colors.primary.copy(alpha = 0.56f),
            disabledContentColor = FbsTheme.colors.onPrimary.copy(alpha = 0.56f),
        ),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .weight(1f, fill = true),
        onClick = onClick,
        enabled = enabled,
    ) {
        // The texts set their colour explicitly, which overrides the content colour Button
        // supplies, so disabledContentColor never reaches them. This 0.56 alpha dims them instead
        // when the button is disabled.
        Column(
            modifier = Modifier.alpha(if (enabled) 1f else 0.56f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = label,
                color = FbsTheme.colors.onPrimary,
                style = FbsTheme.typography.bodyMedium,
            )
            // An empty subtitle drops the second line entirely, leaving only the label inside the
            // 56.dp minimum height.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = priceChange.getColor(),
                    style = FbsTheme.typography.headlineSmall,
                )
            }
        }
    }
}
