/*
 * Wraps a Material 3 outlined field in a column so that the error text can sit under it. The error
 * string both switches the field to its error look and supplies the caption. Colours come from the
 * kit theme, and the two test tags mark the input and the caption separately.
 */
package com.pellaza.uikit.textField

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

/**
 * The kit's single-line text field: a label above the input and, when [error] is not empty, the
 * error below it in the error colour.
 */
@Composable
fun FbsTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    error: String? = null,
    enabled: Boolean = true,
    placeholder: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    testTag: String = "",
    errorTestTag: String = "",
) {
    // The theme's colour set drives the border, label and text colours below.
    val colors = FbsTheme.colors
    // The caller's modifier sizes the column; the field itself always fills the column's width.
    Column(modifier) {
        // Label and placeholder slots are passed only when text is given: label = null passes no
        // label slot, so no floating label is shown.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().testTag(testTag),
            enabled = enabled,
            label = label?.let { { Text(it) } },
            placeholder = placeholder?.let { { Text(it) } },
            isError = !error.isNullOrEmpty(),
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colors.textPrimary,
                unfocusedTextColor = colors.textPrimary,
                focusedBorderColor = colors.accent,
                unfocusedBorderColor = colors.border,
                errorBorderColor = colors.error,
                focusedLabelColor = colors.accent,
                unfocusedLabelColor = colors.textSecondary,
            ),
        )
        // This is the same check as isError, so the red border and the caption always appear
        // together. An empty string counts as no error.
        if (!error.isNullOrEmpty()) {
            Text(text = error, color = colors.error, style = FbsTheme.typography.caption, modifier = Modifier.testTag(errorTestTag))
        }
    }
}
