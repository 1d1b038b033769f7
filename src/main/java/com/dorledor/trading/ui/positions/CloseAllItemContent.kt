/*
 * Draws one row of the close-all confirmation: the filter's label on the left and, aligned to the
 * right, how many open positions share that filter's symbol, as a pluralised string.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.positions.mvu.PositionsState

@Suppress("UnusedParameter")
internal class CloseAllItemContent(
    private val filters: List<PositionsState.SymbolFilter>,
    private val positions: List<PositionsState.OpenPositionUi>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val filter = filters[index]
        Spacer(modifier = Modifier.size(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = filter.label,
                color = FbsTheme.colors.secondaryText,
                style = FbsTheme.typography.body
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Counts the positions whose symbol equals the filter's; for example, filter symbol A
            // with positions A, B, A gives 2, and a filter with no matching position gives 0.
            val count = positions.count { it.symbol == filter.symbol }
            // count is passed twice: once to choose the plural form and once as the format
            // argument that puts the number into the text.
            val plural = LocalContext.current.resources.getQuantityString(
                R.plurals.fbs_2_0_bottomsheet_close_all_positions_confirmation_X_positions,
                count,
                count,
            )
            // weight(1f) gives this text the rest of the row's width, so TextAlign.End places the
            // count at the row's right edge.
            Text(
                text = plural,
                modifier = Modifier.weight(1f),
                color = FbsTheme.colors.primaryText,
                style = FbsTheme.typography.body,
                textAlign = TextAlign.End
            )
        }
    }

}
