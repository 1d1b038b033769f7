package com.pellaza.uikit.textField

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.pellaza.uikit.style.FbsTheme

/**
 * The app's one-line input: a [label] above the text and, when [error] is not empty, the error
 * below it (tagged [errorTestTag]).
 */
@Composable
fun FbsTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    error: String? = null,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    testTag: String = "",
    errorTestTag: String = "",
) {
    val hasError = !error.isNullOrEmpty()
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        label = { Text(label) },
        supportingText = if (hasError) ({ Text(error.orEmpty(), Modifier.testTag(errorTestTag), color = FbsTheme.colors.negative) }) else null,
        isError = hasError,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}
