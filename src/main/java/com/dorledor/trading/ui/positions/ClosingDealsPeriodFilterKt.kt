/*
 * Builds the content for choosing the closing-deals period filter: a list of preset periods plus a
 * custom range whose two dates are picked in a date dialog. ClosingDealsPeriodFilterSelector owns
 * the editing state, which is a pending Custom value plus start and finish date states. It hands
 * the date states to CustomFilterPeriodSelector, where each CustomFilterDateSelector opens
 * ShowDatePicker and writes the chosen day back. A preset is reported through onSelected as soon
 * as it is tapped, but a custom range is reported only when the apply button in
 * UpdateFilterButtons is pressed. Passing null to onSelected clears the filter.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.Divider
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.dateUtils.DateFormats
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.datePicker.FbsDatePickerDialog
import com.pellaza.uikit.icon.Success20
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.positions.mvu.PositionsState.ClosingDealsPeriodFilter
import com.dorledor.trading.ui.positions.mvu.PositionsState.ClosingDealsPeriodFilter.Custom

import java.util.Calendar

@Composable
fun ClosingDealsPeriodFilterSelector(
    filter: ClosingDealsPeriodFilter?,
    onSelected: (ClosingDealsPeriodFilter?) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_title),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.title
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Holds the custom range being edited, or null when none is. It starts as the given filter
        // only if that filter is a Custom. Because remember has no keys, it is not reset when a
        // different filter is passed later.
        val customState = remember {
            mutableStateOf(filter as? Custom)
        }

        // Start date for the custom range: the applied custom start if there is one, otherwise one
        // year before now. For example, opened on a day in March with a preset filter, it shows
        // the same March day a year earlier.
        val startDateState = remember {
            mutableStateOf(
                customState.value?.startDate
                    ?: DateRfc(Calendar.getInstance().apply {
                        add(Calendar.YEAR, -1)
                    }.timeInMillis)
            )
        }

        // Finish date defaults to the current moment when no custom filter is applied. Both date
        // states outlive the date picker dialogs, which write into them directly.
        val finishDateState = remember {
            mutableStateOf(
                customState.value?.endDate
                    ?: DateRfc(System.currentTimeMillis())
            )
        }

        LazyColumn {
            // Keys are the label resources, so each entry in periodFilters must have a distinct
            // labelRes, because LazyColumn rejects duplicate keys.
            items(
                count = periodFilters.size,
                key = { periodFilters[it].labelRes },
                contentType = { null }
            ) { index ->
                val item = periodFilters[index]
                FilterItem(
                    item,
                    // While a custom period is being edited, only the custom entry is marked
                    if (customState.value == null) {
                        filter == item
                    } else item is Custom,
                    {
                        // Tapping the custom entry does not report anything yet. It seeds the
                        // pending Custom from the current date states, which reveals the date
                        // selector and the apply button below.
                        if (item is Custom) {
                            customState.value = Custom(
                                startDateState.value,
                                finishDateState.value
                            )
                        } else {
                            // A preset is reported right away, and the pending custom value is
                            // left as it is.
                            onSelected(item)
                        }
                    }
                )
            }

            item {
                // The date selector is shown only while a custom range is pending.
                AnimatedVisibility(
                    visible = customState.value != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    CustomFilterPeriodSelector(
                        startDateState,
                        finishDateState
                    )
                }
            }

            item {
                // The button row appears when a filter is applied, so it can be cleared, or when a
                // custom range is pending, so it can be applied. The dates are passed as plain
                // values read during this composition.
                if (filter != null || customState.value != null) {
                    UpdateFilterButtons(
                        filter,
                        customState,
                        startDateState.value,
                        finishDateState.value,
                        onSelected
                    )
                }
            }
        }
    }
}

/**
 * Lays out the start and finish date boxes side by side with a dash between them. Each box edits
 * its own state.
 */
@Composable
fun CustomFilterPeriodSelector(
    startDateState: MutableState<DateRfc>,
    finishDateState: MutableState<DateRfc>
) = Row(
    modifier = Modifier.padding(top = 8.dp, start = 16.dp, end = 16.dp, bottom = 11.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    CustomFilterDateSelector(startDateState)

    Spacer(modifier = Modifier.width(18.dp))

    Text(
        text = "–",
        color = FbsTheme.colors.textPrimary,
        style = FbsTheme.typography.body
    )

    Spacer(modifier = Modifier.width(18.dp))

    CustomFilterDateSelector(finishDateState)
}

@Composable
fun RowScope.CustomFilterDateSelector(
    dateState: MutableState<DateRfc>
) {
    // This flag is local to each date box, so the start and finish boxes open their pickers
    // independently.
    val datePickerVisibilityState = remember {
        mutableStateOf(false)
    }

    // clip comes before background so the surface colour is drawn with rounded corners. weight(1f,
    // true) makes both boxes share the row width equally, which is why this function extends
    // RowScope.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .heightIn(min = 44.dp)
            .weight(1f, true)
            .background(FbsTheme.colors.surface, RectangleShape)
            .clickable {
                datePickerVisibilityState.value = true
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.padding(10.dp),
            text = DateFormats.shortDotDateFormat.format(dateState.value.date),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body
        )
    }

    // The picker is composed next to the box and reacts to the visibility flag that the click
    // sets.
    ShowDatePicker(datePickerVisibilityState, dateState)
}

@Composable
fun ShowDatePicker(
    visibilityState: MutableState<Boolean>,
    dateState: MutableState<DateRfc>
) {
    // The dialog and its state exist only while visible. Because rememberDatePickerState sits
    // inside this branch, the picker is rebuilt each time it opens and starts on the date
    // currently held in dateState.
    if (visibilityState.value) {
        val calendar = Calendar.getInstance()
        calendar.time = dateState.value.date
        val state = rememberDatePickerState(
            initialSelectedDateMillis = calendar.timeInMillis,
            selectableDates = object : SelectableDates {
                // Only dates before now can be picked
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    return utcTimeMillis < System.currentTimeMillis()
                }
            }
        )

        FbsDatePickerDialog(
            onDateSelected = { dateState.value = DateRfc(state.selectedDateMillis ?: 0L) },
            onDismissRequest = { visibilityState.value = false },
            state = state,
            content = { DatePicker(state = state, showModeToggle = false) }
        )
    }
}

/**
 * One row per period. Because clickable is applied before padding, tapping anywhere in the row,
 * padding included, passes this filter to onSelected. A selected row shows a check icon pushed to
 * the right edge by a weighted spacer.
 */
@Composable
fun FilterItem(
    filter: ClosingDealsPeriodFilter,
    selected: Boolean,
    onSelected: (ClosingDealsPeriodFilter?) -> Unit
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .clickable {
            onSelected(filter)
        }
        .padding(horizontal = 16.dp, vertical = 11.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    Text(
        text = stringResource(id = filter.labelRes),
        color = FbsTheme.colors.textPrimary,
        style = FbsTheme.typography.body
    )
    if (selected) {
        Spacer(modifier = Modifier.weight(1f))
        FbsIcons.Success20.drawIcon(modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * Divider and action row under the list. The clear button appears only when a filter is applied
 * and reports null. The apply button, shown only while a custom range is pending, reports a new
 * Custom built from the given dates.
 */
@Composable
fun UpdateFilterButtons(
    filter: ClosingDealsPeriodFilter?,
    state: MutableState<Custom?>,
    startDate: DateRfc,
    finishDate: DateRfc,
    onSelected: (ClosingDealsPeriodFilter?) -> Unit
) {
    Spacer(modifier = Modifier.height(13.dp))
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = FbsTheme.colors.divider
    )
    Spacer(modifier = Modifier.height(24.dp))

    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (filter != null) {
            FbsButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.fbs_2_0_positions_list_closed_filter_clear_button),
                onClick = { onSelected(null) },
                appearance = FbsButtonProperty.Appearance.secondaryAppearance
            )
            // The gap exists only next to the clear button, so with no applied filter the apply
            // button fills the row alone.
            Spacer(modifier = Modifier.width(24.dp))
        }

        // The start-after-finish check uses Date.after, which is strict, so a range whose start
        // and finish are the same moment still allows apply. A start on the 10th with a finish on
        // the 1st disables it.
        AnimatedVisibility(
            modifier = Modifier.weight(1f),
            visible = state.value != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Apply is disabled when the start is after the finish, and when the edited range
            // equals the applied filter's dates. For example, it stays disabled if the applied
            // filter already spans exactly the shown start and end.
            FbsButton(
                text = stringResource(id = R.string.fbs_2_0_positions_list_closed_filter_apply_button),
                onClick = {
                    onSelected(
                        Custom(
                            startDate,
                            finishDate
                        )
                    )
                },
                appearance = FbsButtonProperty.Appearance.defaultAppearance,
                enabled = !startDate.getDate().after(finishDate.getDate()) &&
                    (filter == null || filter.startDate != startDate || filter.endDate != finishDate)
            )
        }
    }
}

/**
 * Preview with no applied filter, so the button row is hidden at first.
 */
@Preview
@Composable
private fun ClosingDealsPeriodFiltersPreview() {
    FbsPreview(false) {
        ClosingDealsPeriodFilterSelector(null) {}
    }
}

/**
 * Sets the order of the rows in the selector. As a top-level value, its Custom entry's default
 * dates are computed once, on first access, not each time the selector opens. Tapping that entry
 * builds a fresh Custom from the date states instead.
 */
val periodFilters: List<ClosingDealsPeriodFilter> = listOf(
    ClosingDealsPeriodFilter.Day,
    ClosingDealsPeriodFilter.Week,
    ClosingDealsPeriodFilter.Month3,
    ClosingDealsPeriodFilter.Month6,
    ClosingDealsPeriodFilter.Year,
    ClosingDealsPeriodFilter.All,
    ClosingDealsPeriodFilter.Custom(
        DateRfc(Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis),
        DateRfc(System.currentTimeMillis())
    )
)
