/*
 * A one-time code input that draws a row of bordered boxes, one per allowed character, under a
 * hidden full-width TextField that actually takes the keyboard input. The caller owns the value:
 * each accepted edit is passed to onValueChange with a flag telling whether the code is complete,
 * and the boxes are rebuilt from the value on each recomposition. Only focus is kept locally, and
 * it decides which box gets the primary border. An error message fades in below the boxes when
 * errorText has visible text.
 */
package com.pellaza.uikit.codeField

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme

/**
 * The pattern accepts the empty string or ASCII digits only, and `matches` tests the whole string,
 * so "12a" is rejected while clearing the last digit still goes through.
 */
val digitsRegex = "^$|[0-9]+".toRegex()

@Composable
fun CodeFieldBox(modifier: Modifier, character: Char?, error: Boolean, active: Boolean) {
    // Active is checked first, so the focused box keeps the primary border even while the field
    // shows an error.
    val borderColor = when {
        active -> FbsTheme.colors.primary

        error -> FbsTheme.colors.secondary

        else -> FbsTheme.colors.outline
    }

    Text(
        modifier = Modifier
            .border(1.dp, borderColor, AbsoluteRoundedCornerShape(CornerSize(12.dp)))
            .padding(horizontal = 12.dp, vertical = 18.dp)
            .then(modifier),
        color = FbsTheme.colors.primary,
        style = FbsTheme.typography.input,
        text = character?.toString() ?: "",
        textAlign = TextAlign.Center
    )
}

@Composable
fun FbsCodeField(
    modifier: Modifier = Modifier,
    value: String?,
    errorText: String?,
    maxLength: Int = 5,
    enabled: Boolean,
    onValueChange: (String, Boolean) -> Unit
) {
    // Written only by the hidden TextField's focus callback, and saved so it survives recreation.
    var isFocused by rememberSaveable { mutableStateOf(false) }
    // Built again on each recomposition from value, with getOrNull leaving trailing slots null:
    // "123" with maxLength 5 becomes [1, 2, 3, null, null], and a longer value shows only its
    // first maxLength characters.
    val characters = arrayOfNulls<Char>(maxLength)

    for (i in 0 until maxLength) {
        characters[i] = value?.getOrNull(i)
    }

    // The Unit key runs this once when the field enters composition, reporting the starting value:
    // "12345" gives ("12345", true) and null gives ("", false). It does not run again when value
    // or maxLength changes.
    LaunchedEffect(Unit) {
        onValueChange(value ?: "", value?.length == maxLength)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal weights split the width left after the fixed spacers evenly between the
                // boxes.
                val modifierWeight = Modifier.weight(1F / maxLength)
                val modifierWidth = Modifier.width(8.dp)

                // For "123" the filled count is 3, so box 3 is the active one. For "12345" no
                // index equals 5, and the second condition picks box 4. Error borders follow
                // `errorText != null`, so a blank errorText colours the borders without showing a
                // message.
                characters.forEachIndexed { index, char ->
                    // The box at the next input position is highlighted, or the last one once the code is complete
                    CodeFieldBox(
                        modifier = modifierWeight,
                        character = char,
                        active = isFocused && (index == characters.filterNotNull().size ||
                            (index + 1 == maxLength && value?.length == maxLength)),
                        error = errorText != null
                    )

                    // Spacers go only between boxes, maxLength - 1 of them.
                    if (index < maxLength - 1) {
                        Spacer(modifierWidth)
                    }
                }
            }

            // Invisible text field on top of the boxes that receives the actual input
            CompositionLocalProvider(
                LocalTextSelectionColors provides TextSelectionColors(Color.Transparent, Color.Transparent)
            ) {
                // Zero alpha, zero font size and a transparent cursor and selection hide this
                // field, while fillMaxWidth over the row makes any tap on the boxes focus it.
                // Rejected edits are not reported, so the shown value stays as it was.
                TextField(
                    value = value ?: "",
                    onValueChange = {
                        if (it.length <= maxLength && it.matches(digitsRegex)) {
                            // With maxLength 5, "1234" reports ("1234", false) and "12345" reports
                            // true. "123456" and "12a" never get here.
                            onValueChange(it, it.length == maxLength)
                        }
                    },
                    enabled = enabled,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    colors = TextFieldDefaults.colors(
                        cursorColor = Color.Transparent
                    ),
                    textStyle = TextStyle(fontSize = 0.sp),
                    modifier = Modifier
                        .alpha(0F)
                        .onFocusChanged { isFocused = it.isFocused }
                        .fillMaxWidth()
                )
            }
        }

        // Stays hidden for null, empty or whitespace-only text.
        AnimatedVisibility(errorText.isNullOrBlank().not()) {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                color = FbsTheme.colors.secondary,
                style = FbsTheme.typography.supporting,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                text = errorText.orEmpty()
            )
        }
    }
}

/**
 * Uses the default maxLength of 5 and ignores changes, so the previews stay static.
 */
@Composable
fun CodeFieldPreview(value: String, errorText: String? = null, enabled: Boolean = true) {
    FbsPreview(false) {
        Box(modifier = Modifier.padding(30.dp)) {
            FbsCodeField(
                value = value,
                errorText = errorText,
                enabled = enabled,
                onValueChange = { _, _ -> }
            )
        }
    }
}

@Preview
@Composable
private fun Preview_CodeField() {
    CodeFieldPreview("123")
}

@Preview
@Composable
private fun Preview_CodeField_Disabled() {
    CodeFieldPreview("12345", enabled = false)
}

@Preview
@Composable
private fun Preview_CodeField_Error() {
    // Nothing is focused in a preview, so no box is active and every border takes the error
    // colour.
    CodeFieldPreview("12345", "Код не верный")
}
