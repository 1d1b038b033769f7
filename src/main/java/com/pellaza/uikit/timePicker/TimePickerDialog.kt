/*
 * Puts the caller's picker content and buttons on a rounded theme surface inside a platform
 * dialog. The dialog only reports a dismissal; to close it, the caller must stop composing it, in
 * onCancel or in its button handlers.
 */
package com.pellaza.uikit.timePicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.pellaza.uikit.style.FbsTheme

/**
 * A dialog around a time picker: [content] above a row with the dismiss and confirm buttons.
 * Tapping outside or back calls [onCancel].
 */
@Composable
fun TimePickerDialog(
    onCancel: () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Dialog(onDismissRequest = onCancel) {
        Surface(shape = RoundedCornerShape(28.dp), color = FbsTheme.colors.surface) {
            Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Content runs in the column's scope, so it can use ColumnScope modifiers, and it
                // is centred horizontally.
                content()
                // The buttons sit at the end edge, dismiss before confirm, with no spacing added
                // between them.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    dismissButton()
                    confirmButton()
                }
            }
        }
    }
}
