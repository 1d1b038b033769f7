/*
 * Renders a bottom-sheet alert with a title, an optional message and one full-width confirm button
 * inside FbsBottomSheetDialog. FbsBottomSheetAlert passes visibility and dismissal through to the
 * dialog and builds the body with AlertContent. rememberBottomSheetAlert keeps one
 * FbsBottomSheetAlertState across recompositions and uses its visible flag to drive the sheet. It
 * returns that state so the caller can show the alert with setVisible(true).
 */
package com.pellaza.uikit.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsBottomSheetPreview
import com.pellaza.uikit.style.FbsTheme

@Composable
fun FbsBottomSheetAlert(
    title: String,
    buttonText: String,
    message: AnnotatedString?,
    visible: Boolean,
    dismissible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    FbsBottomSheetDialog(visible = visible, dismissible = dismissible, onDismiss = onDismiss) {
        AlertContent(title, message, buttonText, onConfirm)
    }
}

@Composable
private fun AlertContent(title: String, message: AnnotatedString?, buttonText: String, onConfirm: () -> Unit) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = title,
            modifier = Modifier.padding(end = 32.dp),
            style = FbsTheme.typography.title,
        )
        // A null message, or one with empty text, skips both the 8dp spacer and the text, so
        // rememberBottomSheetAlert with message "" puts the title directly above the 20dp gap and
        // the button.
        message?.takeIf { it.text.isNotEmpty() }?.let {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = it,
                style = FbsTheme.typography.body,
            )
        }
        Spacer(modifier = Modifier.size(20.dp))
        FbsButton(text = buttonText, onClick = onConfirm, modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.size(8.dp))
    }
}

@Composable
fun rememberBottomSheetAlert(
    title: String,
    buttonText: String,
    message: String,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit
): FbsBottomSheetAlertState {

    // Remembered without keys, so the same state object survives recompositions even when the
    // title, message or callbacks change.
    val alert = remember {
        FbsBottomSheetAlertState()
    }


    FbsBottomSheetAlert(
        title = title,
        buttonText = buttonText,
        message = AnnotatedString(message),
        visible = alert.visible.value,
        dismissible = false,
        onDismiss = {
            alert.setVisible(false)
            onDismiss()
        },
        onConfirm = {
            onConfirm()
            alert.setVisible(false)
        }
    )


    return alert
}

@Composable
private fun Preview() {
    FbsBottomSheetPreview {
        FbsBottomSheetAlert(
            title = "Title",
            buttonText = "Confirm",
            message = null,
            visible = true,
            dismissible = true,
            onDismiss = {},
            onConfirm = {}
        )
    }
}
