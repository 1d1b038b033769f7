/*
 * A Compose form field that shows a label and a chosen date string inside a rounded, bordered box,
 * and opens a Material 3 date picker dialog when tapped. The caller owns the displayed text:
 * picking a date only reports its UTC millis through the callback, and the field shows whatever
 * value the caller passes back. A local expanded flag is the only state here; tapping the box sets
 * it, and the dialog's dismiss request clears it. Error and helper captions appear below the box,
 * and a preview renders an empty field.
 */
package com.pellaza.uikit.datePicker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.Data24
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FbsDateField(
    label: String,
    value: String,
    onDateSelected: (dateMillis: Long) -> Unit,
    modifier: Modifier = Modifier,
    isDateSelectable: (dateMillis: Long) -> Boolean = { true },
    helperText: String = "",
    errorText: String = "",
    isEnabled: Boolean = true,
    testTag: String = "",
    selectedDateMillis: Long? = null,
    displayedMonthMillis: Long? = selectedDateMillis,
    yearRange: IntRange = DatePickerDefaults.YearRange,
) {
    // While true, the dialog is composed; in this code only the dialog's onDismissRequest sets it
    // back to false.
    var expanded: Boolean by remember { mutableStateOf(false) }
    // Any non-empty errorText counts as an error, and an empty string means no error.
    val error: Boolean = errorText.isNotEmpty()
    // Disabled takes priority over error, so a disabled field with errorText gets an unspecified
    // border rather than the error color.
    val borderColor: Color = when {
        !isEnabled -> Color.Unspecified
        error -> FbsTheme.colors.error
        else -> FbsTheme.colors.outline
    }

    val backgroundColor = when {
        !isEnabled -> FbsTheme.colors.surfaceDisabled
        else -> Color.Unspecified
    }

    if (expanded) {
        // The picker state is remembered only while the dialog is in composition, so each opening
        // starts again from selectedDateMillis and displayedMonthMillis rather than from the
        // previous session's choice.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = selectedDateMillis,
            initialDisplayedMonthMillis = displayedMonthMillis,
            yearRange = yearRange,
            selectableDates = object : SelectableDates {
                // Adapts the caller's predicate to Material's SelectableDates, which asks about
                // each day by its UTC millis.
                override fun isSelectableDate(utcTimeMillis: Long) =
                    isDateSelectable(utcTimeMillis)
            },
        )

        FbsDatePickerDialog(
            state = datePickerState,
            onDateSelected = { it?.let(onDateSelected) },
            onDismissRequest = { expanded = false },
        ) {
            // The input-mode toggle is hidden, so only the calendar view is offered.
            DatePicker(state = datePickerState, showModeToggle = false)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clip comes before background so the disabled fill follows the 12dp corners. Padding
        // comes last so it insets only the content, not the clickable area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(size = 12.dp))
                .background(color = backgroundColor)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(size = 12.dp),
                )
                .clickable(enabled = isEnabled) { expanded = true }
                .padding(horizontal = 16.dp),
        ) {
            Row(
                modifier = Modifier.defaultMinSize(minHeight = 56.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                ) {
                    Text(
                        text = label,
                        style = when {
                            // With no value, the label is shown in body style as a placeholder;
                            // once a value exists, it shrinks to caption above the value.
                            value.isEmpty() -> FbsTheme.typography.body
                            else -> FbsTheme.typography.caption
                        },
                        color = FbsTheme.colors.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // The test tag is attached only to the value text, so nothing carries it while
                    // value is empty.
                    when {
                        value.isEmpty() -> Unit
                        else -> Text(
                            modifier = Modifier.testTag(tag = testTag),
                            text = value,
                            style = FbsTheme.typography.body,
                        )
                    }
                }

                FbsIcons.Data24.drawIcon()
            }
        }

        // The error caption is hidden when the field is disabled, matching the border rule above.
        AnimatedVisibility(visible = error && isEnabled) {
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = errorText,
                style = FbsTheme.typography.caption,
                color = FbsTheme.colors.error,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // The helper caption ignores the error and enabled state, so both captions can stack, with
        // the error caption first.
        AnimatedVisibility(visible = helperText.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = helperText,
                style = FbsTheme.typography.caption,
                color = FbsTheme.colors.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        // Renders the empty-value state: the label appears in body style, with no value text and
        // no captions.
        FbsDateField(
            label = "Date",
            value = "",
            onDateSelected = {},
        )
    }
}
