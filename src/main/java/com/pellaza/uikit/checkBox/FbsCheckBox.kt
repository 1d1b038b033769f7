/*
 * Wraps the Material3 TriStateCheckbox in a themed checkbox and adds a column that shows each
 * state. The Boolean overload turns checked into a ToggleableState and forwards to the tri-state
 * overload. The tri-state overload builds CheckboxColors from FbsTheme colors. Error colors win
 * over the enabled and disabled choices, and any theme color left Unspecified falls back to the
 * Material default.
 */
package com.pellaza.uikit.checkBox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.state.ToggleableState
import com.pellaza.uikit.style.FbsTheme

/**
 * The box never changes its own state. A click calls onCheckedChange(!checked), for example false
 * when checked is true, and the caller must feed that value back into checked for the box to
 * toggle.
 */
@Composable
fun FbsCheckBox(
    modifier: Modifier = Modifier,
    onCheckedChange: ((Boolean) -> Unit) = {},
    enabled: Boolean = true,
    checked: Boolean,
    isError: Boolean = false
) {
    FbsCheckBox(
        modifier = modifier,
        state = ToggleableState(checked),
        onClick = { onCheckedChange(!checked) },
        enabled = enabled,
        isError = isError
    )
}

@Composable
fun FbsCheckBox(
    state: ToggleableState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit) = {},
    enabled: Boolean = true,
    isError: Boolean = false,
) {
    // FbsTheme.colors is read outside remember so the lambda can use it, and it also serves as a
    // remember key.
    val themeColors = FbsTheme.colors
    // The Material defaults are read on every composition and used as a remember key, so changes
    // to them rebuild the colors.
    val checkboxColors = CheckboxDefaults.colors()
    val colors =
        remember(FbsTheme.colors, checkboxColors, enabled, isError) {
            // isError is checked first, so a disabled box in error still shows themeColors.error
            // as its checkmark.
            val checkedCheckMark =
                if (isError) themeColors.error else if (enabled) themeColors.checkmark else themeColors.disabledCheckmark
            val checkedBox = if (isError) themeColors.errorBackground else themeColors.accent
            val uncheckedBox = if (isError) themeColors.errorBackground else Color.Transparent
            val checkedBorder = if (isError) themeColors.error else themeColors.accent
            val uncheckedBorder = if (isError) themeColors.error else themeColors.border
            // A single disabled theme color fills all six disabled box and border slots, so a
            // disabled box has fill and border in one color in every state.
            val disabledContainer = themeColors.disabled
            // Unspecified theme colors fall back to the Material defaults
            CheckboxColors(
                checkedCheckMark.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.checkedCheckmarkColor,
                checkboxColors.uncheckedCheckmarkColor,
                checkedBox.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.checkedBoxColor,
                uncheckedBox.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.uncheckedBoxColor,
                disabledContainer.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.disabledCheckedBoxColor,
                disabledContainer.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.disabledUncheckedBoxColor,
                disabledContainer.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.disabledIndeterminateBoxColor,
                checkedBorder.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.checkedBorderColor,
                uncheckedBorder.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.uncheckedBorderColor,
                disabledContainer.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.disabledBorderColor,
                disabledContainer.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.disabledUncheckedBorderColor,
                disabledContainer.takeUnless { it == Color.Unspecified }
                    ?: checkboxColors.disabledIndeterminateBorderColor,
            )
        }
    // state and onClick pass straight through, so this composable holds no toggle state of its
    // own.
    TriStateCheckbox(
        modifier = modifier, state = state, onClick = onClick, enabled = enabled,
        colors = colors
    )
}

/**
 * Lays out nine boxes in three groups (enabled, disabled, error) in the order checked, unchecked,
 * indeterminate, all driven by one remembered Boolean.
 */
@Composable
fun PreviewColumn() {
    val isChecked = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier.background(
            FbsTheme.colors.background, RectangleShape
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FbsCheckBox(
            onCheckedChange = { isChecked.value = it },
            checked = isChecked.value
        )
        // This box shows the inverse of isChecked. With isChecked = true it renders Off, and a
        // click sets isChecked to false, so it turns On while the first box turns off.
        FbsCheckBox(
            state = ToggleableState(!isChecked.value),
            onClick = { isChecked.value = !isChecked.value }
        )
        // It has no click handler, so it stays Indeterminate.
        FbsCheckBox(
            state = ToggleableState.Indeterminate
        )

        // Disabled
        FbsCheckBox(
            enabled = false,
            checked = isChecked.value
        )
        // The disabled and error boxes have no handlers and change only when the first two boxes
        // flip isChecked.
        FbsCheckBox(
            enabled = false,
            checked = !isChecked.value
        )
        FbsCheckBox(
            enabled = false,
            state = ToggleableState.Indeterminate
        )

        // Error
        FbsCheckBox(
            isError = true,
            checked = isChecked.value
        )
        FbsCheckBox(
            isError = true,
            checked = !isChecked.value
        )
        FbsCheckBox(
            isError = true,
            state = ToggleableState.Indeterminate
        )

    }
}
