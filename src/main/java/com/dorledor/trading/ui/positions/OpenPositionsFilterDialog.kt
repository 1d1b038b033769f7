/*
 * Shows a sheet listing symbol filters for open positions, where the user toggles rows locally and
 * then commits or clears the choice through onApply. OpenPositionsFilterDialog copies the caller's
 * selection into a local snapshot list. FilterItem rows toggle that list through one shared
 * callback, and nothing reaches the caller until Apply or Clear is pressed. When the symbol list
 * is empty, an error with a retry action replaces both the rows and the buttons.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.icon.Success20
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.positions.mvu.PositionsState

@Composable
fun OpenPositionsFilterDialog(
    symbolFilters: List<PositionsState.SymbolFilter>,
    selectedFilters: List<PositionsState.SymbolFilter>,
    onApply: (
        selectedFilters: List<PositionsState.SymbolFilter>,
        resetFilters: Boolean
    ) -> Unit,
    onToggle: () -> Unit,
    onRetry: () -> Unit,
) {
    // Remembered without keys, so the list is seeded from selectedFilters only on first
    // composition; later changes to selectedFilters do not reset the local choice while this stays
    // composed.
    val currentSelectedFilters = remember {
        mutableStateListOf<PositionsState.SymbolFilter>().apply {
            addAll(selectedFilters)
        }
    }
    // Rebuilt only when onToggle changes. onToggle fires before every change, whether the filter
    // is added or removed, and membership is decided by SymbolFilter equality.
    val onFilterSelected: (PositionsState.SymbolFilter) -> Unit = remember(onToggle) {
        { filter ->
            onToggle()
            if (currentSelectedFilters.contains(filter)) {
                currentSelectedFilters.remove(filter)
            } else {
                currentSelectedFilters.add(filter)
            }
        }
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.fbs_2_0_positions_list_open_filter_bottomsheet_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.title
            )
            Spacer(modifier = Modifier.height(16.dp))
            if (symbolFilters.isNotEmpty()) {
                // The 104dp bottom padding keeps the last rows clear of the button row, which is
                // drawn over the bottom of the same Box.
                LazyColumn(
                    modifier = Modifier.padding(bottom = 104.dp)
                ) {
                    // Rows are keyed by symbol, and LazyColumn keys must be unique, so two filters
                    // sharing a symbol would throw.
                    items(
                        count = symbolFilters.size,
                        key = { index -> symbolFilters[index].symbol }
                    ) { index ->
                        val item = symbolFilters[index]
                        // Selection is read from the snapshot list on each row, so a toggle
                        // recomposes the affected rows.
                        FilterItem(item, currentSelectedFilters.contains(item), onFilterSelected)
                    }
                }
            }
            else {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Retry only calls onRetry; the local selection is left as it is.
                    NoItemsError(
                        titleRes = R.string.fbs_2_0_positions_list_open_filter_bottomsheet_empty_title,
                        descriptionRes = R.string.fbs_2_0_positions_list_open_empty_description,
                        onClick = onRetry,
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
        if (symbolFilters.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clear appears based on the caller's applied selection, not the local one, and
                // sends an empty list with resetFilters true, dropping any pending toggles.
                if (selectedFilters.isNotEmpty()) {
                    FbsButton(
                        text = stringResource(R.string.fbs_2_0_positions_list_closed_filter_clear_button),
                        onClick = { onApply(emptyList(), true) },
                        modifier = Modifier.weight(1f, true),
                        appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // Apply passes the local snapshot list itself rather than a copy. It is enabled
                // only when the ordered list differs from the applied one. With [A] applied,
                // toggling B on and then off gives [A] again, so Apply stays disabled. With [A, B]
                // applied, toggling A off and on gives [B, A], which counts as a change.
                FbsButton(
                    text = stringResource(R.string.fbs_2_0_positions_list_closed_filter_apply_button),
                    onClick = { onApply(currentSelectedFilters, false) },
                    modifier = Modifier.weight(1f, true),
                    appearance = FbsButtonProperty.Appearance.defaultAppearance,
                    enabled = currentSelectedFilters.toList() != selectedFilters
                )
            }
        }
    }
}

@Composable
fun FilterItem(
    filterItem: PositionsState.SymbolFilter,
    isSelected: Boolean,
    onFilterSelected: (PositionsState.SymbolFilter) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onFilterSelected(filterItem) }
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = filterItem.displayName,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body
        )
        // Only selected rows get the weighted spacer, which pushes the check icon to the far end
        // of the row.
        if (isSelected) {
            Spacer(modifier = Modifier.weight(1f, true))
            FbsIcons.Success20.drawIcon(Modifier.padding(start = 8.dp))
        }
    }
}

@Preview
@Composable
private fun OpenPositionsFilterDialogPreview() {
    FbsPreview(false) {
        val filters = listOf(
            PositionsState.SymbolFilter("1", "EURUSD"),
            PositionsState.SymbolFilter("2", "GBPUSD"),
        )
        // Renders two filters with the first one preselected, so the Clear button and one checked
        // row both appear.
        OpenPositionsFilterDialog(filters, filters.take(1), { _, _ -> }, {}, {})
    }
}

@Preview
@Composable
private fun OpenPositionsFilterDialogNoItemsPreview() {
    FbsPreview(false) {
        // Empty input shows the error and retry state with no buttons.
        OpenPositionsFilterDialog(emptyList(), emptyList(), { _, _ -> }, {}, {})
    }
}
