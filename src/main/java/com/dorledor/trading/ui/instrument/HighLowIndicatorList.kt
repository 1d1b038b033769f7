/*
 * Previews the high/low block from hard-coded strings: a title, a description formatted with a
 * fixed price, and three rows drawn by the Int overload of HighLowIndicator. It needs no
 * InstrumentState or dispatcher. Unlike the ColumnScope overload of the same name, it takes no
 * receiver, so its Spacer and Text calls are laid out by whatever hosts the preview.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

@Preview
@Composable
fun HighLowIndicatorList() {
    Spacer(modifier = Modifier.height(16.dp))

    Text(
        text = stringResource(id = R.string.fbs_2_0_chart_stats_high_low_title),
        color = FbsTheme.colors.textPrimary,
        style = FbsTheme.typography.titleMedium,
    )

    Spacer(modifier = Modifier.height(4.dp))

    // The description resource takes one format argument. Here it is the same fixed price as the
    // first row's low value.
    Text(
        text = stringResource(id = R.string.fbs_2_0_chart_stats_high_low_description, "35.022"),
        color = FbsTheme.colors.textPrimary,
        style = FbsTheme.typography.bodyMedium,
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The Int progress values 50, 0 and 100 place the marker in the middle, at the left edge and
    // at the right edge of the bar.
    HighLowIndicator(progress = 50, bottomStart = "35.022", bottomEnd = "35.026", topStart = "5 min")

    Spacer(modifier = Modifier.height(16.dp))

    HighLowIndicator(progress = 0, bottomStart = "35.009", bottomEnd = "35.033", topStart = "60 min")

    Spacer(modifier = Modifier.height(16.dp))

    HighLowIndicator(progress = 100, bottomStart = "34.966", bottomEnd = "35.054", topStart = "Сутки")

    Spacer(modifier = Modifier.height(16.dp))
}
