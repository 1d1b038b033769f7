package com.pellaza.uikit.textField

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.button.FbsTextButtonProperty
import com.pellaza.uikit.icon.Search16
import com.pellaza.uikit.icon.Close20
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

/**
 * A search text field with a leading search icon, a clear icon and an optional button.
 *
 * @param value The input text to be shown in the search field.
 * @param onValueChange The callback that is triggered when the input service updates the text or cleaned.
 * @param modifier The [Modifier] to be applied to this search field.
 * @param enabled Controls the enabled state of the search field.
 * When `false`, the search field will neither be editable nor will it be focusable.
 * @param testTag The test tag applied to the text field for testing purposes.
 * @param buttonText The string label of the button at the right side of the search field.
 * @param onButtonClick The callback that is triggered when the button is clicked.
 * @param keyboardOptions Software keyboard options that contain configuration such as [KeyboardType] and [ImeAction].
 * @param keyboardActions When the input service emits an IME action, the corresponding callback is called.
 * Note that the IME action may be different from what you specified in [KeyboardOptions.imeAction].
 *
 * Example:
 * ```
 * FbsSearchField(
 *     value = searchValue.value,
 *     onValueChange = { input -> searchValue.value = input },
 *     buttonText = "Search",
 *     onButtonClick = { onSearch(searchValue.value) },
 *     keyboardActions = KeyboardActions(
 *     onDone = { onSearch(searchValue.value) }
 *     )
 * )
 * ```
 */
@Composable
fun FbsSearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    testTag: String = "",
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Search
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Only the text field's focus sets this, through onFocusChanged. It drives the text, border
    // and icon colors and the clear icon's visibility. It starts as false, so the first frame uses
    // the unfocused colors.
    var isFocused by remember { mutableStateOf(false) }
    val bodyStyle = FbsTheme.typography.body
    val colors = FbsTheme.colors

    val textColor = if (isFocused) colors.accent else colors.contentSecondary
    val borderColor = if (isFocused) colors.accent else colors.border
    val iconColor = if (isFocused) colors.accent else colors.contentSecondary
    // The fill depends only on enabled, while the other colors depend only on focus.
    val containerColor = if (enabled) Color.Unspecified else colors.backgroundDisabled

    val padding = 8.dp
    val shape = RoundedCornerShape(12.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The corners are rounded by clip(shape), so the background can use RectangleShape and
        // still fill only the rounded area. The border uses the same shape so its outline follows
        // the clipped edge. When enabled, containerColor is Color.Unspecified, so only a disabled
        // field gets its own fill.
        Box(
            modifier = Modifier
                .weight(1f, fill = true)
                .clip(shape)
                .background(
                    color = containerColor,
                    shape = RectangleShape
                )
                .border(width = 1.dp, color = borderColor, shape = shape)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().heightIn(min = 32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The search icon at the left side of the search field.
                with(FbsIcons) {
                    // The end padding is 2.dp instead of padding, which keeps the icon close to
                    // the text.
                    Search16.drawIcon(
                        modifier = Modifier.padding(
                            start = padding,
                            top = padding,
                            end = 2.dp,
                            bottom = padding
                        ),
                        color = iconColor
                    )
                }

                // weight(1f) makes the input take the width left between the search icon and the
                // clear icon. singleLine keeps the row height fixed instead of growing with the
                // text.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .testTag(testTag)
                        .onFocusChanged { isFocused = it.isFocused },
                    enabled = enabled,
                    singleLine = true,
                    textStyle = bodyStyle.copy(color = textColor),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions
                )
                // The clear icon, shown on focused state when the value is not empty.
                AnimatedVisibility(
                    visible = isFocused && value.isNotEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The field keeps no text of its own: the clear icon only sends an empty
                    // string through onValueChange, and the caller must store it. clickable comes
                    // before padding, so the touch target covers 16.dp plus 8.dp on each side,
                    // 32.dp in all, matching the row's minimum height. clip(CircleShape) comes
                    // first so the press indication is round.
                    FbsIcons.Close20.drawIcon(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { onValueChange("") }
                            .padding(padding)
                            .size(16.dp)
                    )
                }
            }
        }

        // The button at the right side of the search field, shown only when buttonText is not empty.
        if (buttonText.isNotEmpty()) {
            // The 16.dp start padding separates the button from the bordered box, which takes the
            // remaining width through its weight.
            FbsTextButton(
                text = buttonText,
                onClick = onButtonClick,
                modifier = Modifier
                    .padding(start = 16.dp),
                appearance = FbsTextButtonProperty.Appearance.Small,
                colorSet = FbsTextButtonProperty.ColorSet.create(contentColor = colors.accent)
            )
        }
    }
}

@Composable
private fun PreviewLightTheme() = FbsPreviewTheme {
    // The preview holds its own state because FbsSearchField shows only what it receives through
    // value.
    var userInput by remember { mutableStateOf("") }

    FbsSearchField(
        value = userInput,
        onValueChange = { userInput = it },
        buttonText = "Search",
        modifier = Modifier.padding(16.dp),
        onButtonClick = {}
    )
}
