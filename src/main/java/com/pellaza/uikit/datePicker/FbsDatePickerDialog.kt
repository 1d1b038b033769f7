/*
 * Wraps the Material 3 date picker dialog with the app's surface color and one themed confirm
 * button, and scales it down to fit narrow screens. The caller owns the DatePickerState and
 * supplies the picker content, and confirming reads the selected millis from that same state.
 */
package com.pellaza.uikit.datePicker

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.style.FbsTheme

@Composable
internal fun FbsDatePickerDialog(
    onDateSelected: (Long?) -> Unit,
    onDismissRequest: () -> Unit,
    state: DatePickerState,
    content: @Composable ColumnScope.() -> Unit
) {
    // Only the container color is overridden; the other picker colors stay at the Material
    // defaults.
    val colors = DatePickerDefaults.colors(containerColor = FbsTheme.colors.surface)
    // Shrink the dialog on screens narrower than the modal width
    val modifier = Modifier.run {
        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.smallestScreenWidthDp
        val datePickerWidthDp = DatePickerModalTokens.ModalWidth
        if (screenWidthDp < datePickerWidthDp.value) {
            // An Int divided by a Float gives a ratio below 1, e.g. a 300dp screen against a 360dp
            // modal gives about 0.83.
            val fitScale = screenWidthDp / datePickerWidthDp.value
            // Scaling changes drawing only, so the required height fixes the measured height to
            // the modal token whatever the incoming constraints.
            scale(scaleX = fitScale, scaleY = fitScale)
                .requiredHeight(DatePickerModalTokens.ModalHeight)
        } else {
            this
        }
    }
    // Confirm reports the selected millis, which is null when nothing is picked, and then
    // dismisses; no dismiss button is passed.
    DatePickerDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            FbsButton(
                text = stringResource(R.string.fbs_2_0_general_button_confirm),
                onClick = {
                    onDateSelected(state.selectedDateMillis)
                    onDismissRequest()
                },
                modifier = Modifier.padding(end = 8.dp),
                size = FbsButtonProperty.ButtonSize.Medium,
                appearance = FbsButtonProperty.Appearance.defaultAppearance,
            )
        },
        modifier = modifier,
        colors = colors,
        content = content,
    )
}
