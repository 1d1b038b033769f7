/*
 * Shows a bottom sheet where the user picks a chart type from a grid of tiles, one tile per
 * ChartUiType entry. ChartTypesBottomSheet wraps ChartSettingsContent in FbsBottomSheetDialog and
 * passes visibility and dismissal through. The content builds the grid and highlights the tile
 * whose type equals the given chartType. Tapping a tile calls onSelect with that type and then
 * onDismiss, so the caller both records the choice and closes the sheet. The selected type is
 * owned by the caller; these composables keep no state of their own.
 */
package com.dorledor.tradingViewChart.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme

@Composable
fun ChartTypesBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    chartType: ChartUiType,
    onSelect: (ChartUiType) -> Unit,
) {
    FbsBottomSheetDialog(
        visible = visible,
        onDismiss = onDismiss,
    ) {
        // onDismiss goes to both the dialog and the content, so a tile tap closes the sheet
        // through the same callback as dismissing the dialog.
        ChartSettingsContent(
            chartType = chartType,
            onSelect = onSelect,
            onDismiss = onDismiss
        )
    }
}

@Composable
fun ChartSettingsContent(
    chartType: ChartUiType,
    onSelect: (ChartUiType) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_chart_bottomsheet_chart_type_title),
            style = FbsTheme.typography.title
        )
        Spacer(Modifier.height(26.dp))

        // Adaptive fits as many columns of at least 84dp as the width allows, counting the 8dp
        // gaps. With 328dp of usable width this gives (328 + 8) / (84 + 8) = 3 whole columns, and
        // any spare width is shared among them.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(84.dp),
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tiles follow the declaration order of the enum entries, so reordering ChartUiType
            // reorders the grid.
            ChartUiType.entries.forEach { type ->
                item {
                    // onSelect runs before onDismiss, so the new type is reported before the sheet
                    // starts closing.
                    ChartSettingsTile(
                        iconRes = type.iconRes,
                        labelRes = type.labelRes,
                        selected = chartType == type,
                        onClick = {
                            onSelect(type)
                            onDismiss()
                        }
                    )
                }
            }
        }
        Spacer(Modifier.height(23.dp))
    }
}

@Composable
fun ChartSettingsTile(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A selected tile uses the accent color for its border, icon and label. An unselected tile
    // uses the theme's border and text colors.
    val (borderColor, contentColor) = if (selected) {
        Pair(FbsTheme.colors.accent, FbsTheme.colors.accent)
    } else {
        Pair(FbsTheme.colors.border, FbsTheme.colors.text)
    }

    // The 84dp size matches the grid's minimum cell width. The clip comes after the border, so the
    // click ripple stays inside the same 12dp rounded shape.
    Column(
        modifier = Modifier
            .size(84.dp)
            .border(if (selected) 2.dp else 1.dp, borderColor, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(18.dp))
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = contentColor
        )

        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(labelRes),
            color = contentColor,
            style = FbsTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(name = "Light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(
    name = "Dark",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF000000
)
@Composable
private fun Preview() {
    // Candles is passed in so both previews show the selected-tile styling, and the callbacks do
    // nothing.
    FbsPreview(false) {
        ChartSettingsContent(
            chartType = ChartUiType.Candles,
            onSelect = { /* no-op в Preview */ },
            onDismiss = { /* no-op в Preview */ },
        )
    }
}
