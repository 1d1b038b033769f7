/*
 * Renders a quantity input row: a minus icon, a numeric text field and a plus icon on a rounded
 * background, with an optional caption line below it. The caller owns the text value and reacts to
 * edits and button taps through callbacks. The only internal state is whether the field has focus,
 * and that state feeds back into the border choice on the next recomposition. Both the border and
 * the caption give errorText priority: a non-empty error draws an error-colored border and hides
 * the annotated caption.
 */
package com.pellaza.uikit.textField

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.Minus24
import com.pellaza.uikit.icon.Plus24
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.EMPTY_ANNOTATED_STRING

/**
 *A text field used specifically for inputting asset quantity.
 *
 *@param value [TextFieldValue] representing the current text and selection state of the text field.
 *@param visualTransformation [VisualTransformation]
 *@param onPlusClick invoked when the "+" button is clicked.
 *@param onMinusClick invoked when the "-" button is clicked.
 *@param onValueChange Invoked when the input service updates the values within the text field.
 *@param annotatedText [AnnotatedString] to be displayed below the text field. Should be empty if there's an error message displayed.
 *@param errorText error message to be displayed below the text field.
 *@param enabled whether or not the text field is enabled for user input.
 * */
@Composable
fun TradeOptionTextField(
    value: TextFieldValue,
    visualTransformation: VisualTransformation,
    onPlusClick: () -> Unit,
    onMinusClick: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    annotatedText: AnnotatedString = EMPTY_ANNOTATED_STRING,
    errorText: String = "",
    enabled: Boolean = true,

) {
    val focusRequester = remember {
        FocusRequester()
    }
    // Written only by the text field's onFocusChanged callback. Each change recomposes the
    // component so borderedModifier can switch between the plain and focused border. It starts
    // false, so no focus border shows before the field is first focused.
    var hasFocus: Boolean by remember {
        mutableStateOf(false)
    }
    val bodyTextStyle = FbsTheme.typography.body
    val captionTextStyle = FbsTheme.typography.caption

    // The copy keeps the body font and size but forces the primary color and start alignment for
    // the typed digits.
    val textStyle: TextStyle =
        bodyTextStyle.copy(color = FbsTheme.colors.primary, textAlign = TextAlign.Start)

    // All three border branches build on this base, so the fill and any border share the same 12dp
    // corner radius. The border is appended after the background.
    val containerModifier: Modifier = Modifier
        .background(
            color = FbsTheme.colors.fieldBackground, shape = RoundedCornerShape(12.dp)
        )


    /**
     * During an error state, the border takes precedence over the focus border.
     * **/
    val borderedModifier =
        if (errorText.isNotEmpty()) containerModifier
            .border(
                width = 1.dp, color = FbsTheme.colors.error, shape = RoundedCornerShape(12.dp)
            )
        else {
            // Reached only when errorText is empty. For example, errorText "" with focus gives a
            // primary border, while errorText "x" with focus still gives the error border.
            if (hasFocus) {
                containerModifier.border(
                    width = 1.dp,
                    color = FbsTheme.colors.primary,
                    shape = RoundedCornerShape(12.dp)
                )
            } else {
                // Neither an error nor focus is present, so only the rounded background is drawn,
                // with no border.
                containerModifier
            }
        }

    Column(
        modifier = Modifier.background(FbsTheme.colors.surface)
    ) {
        // Clipping before clickable keeps the press ripple inside the 10dp rounded shape. The
        // padding added after clickable enlarges the tappable area by 10dp on each side of the
        // icon.
        val iconInteractionModifier = Modifier.clip(RoundedCornerShape(10.dp))
        Row(
            modifier = borderedModifier
                .padding(8.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping this icon only invokes onMinusClick. The component never changes value
            // itself, so the caller must pass back an updated value for the number to move.
            FbsIcons.Minus24.drawIcon(
                modifier = iconInteractionModifier
                    .clickable(onClick = onMinusClick)
                    .padding(10.dp)
            )
            Spacer(modifier = Modifier.size(4.dp))
            // The weight(1f, true) call makes the field take all the row width left over after
            // both icons and both 4dp spacers.
            val tradeTextFieldModifier = Modifier
                .background(FbsTheme.colors.fieldBackground)
                .height(IntrinsicSize.Min)
                .align(Alignment.CenterVertically)
                .focusRequester(focusRequester)
                .onFocusChanged { hasFocus = it.isFocused }
                .weight(1f, true)
            // KeyboardType.Number only asks the platform for a numeric keyboard. The
            // visualTransformation changes what is displayed, while onValueChange still receives
            // the untransformed text.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = tradeTextFieldModifier,
                textStyle = textStyle,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(FbsTheme.colors.cursor),
                enabled = enabled
            )
            Spacer(modifier = Modifier.size(4.dp))
            FbsIcons.Plus24.drawIcon(
                modifier = iconInteractionModifier
                    .clickable(onClick = onPlusClick)
                    .padding(10.dp)
            )
        }
        // The error caption wins over the annotated text. When both are empty, no spacer or
        // caption is added and the column ends at the input row.
        if (errorText.isNotEmpty()) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = errorText,
                color = FbsTheme.colors.error,
                style = captionTextStyle,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth()
            )
        } else if (annotatedText.text.isNotEmpty()) {
            // The 6dp gap is added only together with a caption. The check reads
            // annotatedText.text, so a string that has styles but no characters shows nothing.
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = annotatedText,
                color = FbsTheme.colors.secondary,
                style = captionTextStyle,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Previews the normal state: empty value, no error, and a secondary-colored annotated caption
 * under the row.
 */
@Composable
private fun Preview() {
    FbsPreviewTheme(darkTheme = false) {
        TradeOptionTextField(value = TextFieldValue(
            ""
        ),
            visualTransformation = VisualTransformation.None,
            onPlusClick = {},
            onMinusClick = {},
            onValueChange = {},
            annotatedText = buildAnnotatedString {
                append("Text in here")
            },
            errorText = "")
    }
}

/**
 * Previews the same inputs plus an error message, so the annotated caption is hidden and the
 * border and caption use the error color.
 */
@Composable
private fun ErrorPreview() {
    FbsPreviewTheme(darkTheme = false) {
        TradeOptionTextField(value = TextFieldValue(
            ""
        ),
            visualTransformation = VisualTransformation.None,
            onPlusClick = {},
            onMinusClick = {},
            onValueChange = {},
            annotatedText = buildAnnotatedString {
                append("Text in here")
            },
            errorText = "There is an error here")
    }
}
