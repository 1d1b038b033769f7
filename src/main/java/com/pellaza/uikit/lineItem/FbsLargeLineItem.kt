/*
 * Draws a rounded, surface-colored card made of one column: a header row with the title, optional
 * extra content and an optional trailing switch, then an optional subtitle, the caller's content,
 * and an optional text button. Each optional part is hidden by its default: null for the extra
 * content and the switch, and an empty string for the subtitle and the button text. The switch
 * state also decides whether a gap sits above the content.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.switcher.FbsSwitch
import com.pellaza.uikit.utils.isDeviceSmall

@Composable
fun FbsLargeLineItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    extraContent: (@Composable () -> Unit)? = null,
    switchChecked: Boolean? = null,
    onSwitchChanged: (Boolean) -> Unit = {},
    shape: RoundedCornerShape = FbsShapes.medium,
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // Clip comes before background so the surface color is cut to the rounded shape. Padding comes
    // after it, so the 20dp inset is inside the colored area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(color = FbsTheme.colors.surface)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start)
        {
            Text(text = title, color = FbsTheme.colors.textPrimary, style = if (isDeviceSmall()) FbsTheme.typography.headlineSmall else FbsTheme.typography.headline)

            if (extraContent != null) {
                Spacer(modifier = Modifier.width(8.dp))
                extraContent()
            }
            if (switchChecked != null) {
                // The weighted spacer takes all width left after the title and extra content,
                // pushing the switch to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                FbsSwitch(
                    checked = switchChecked,
                    onCheckedChange = onSwitchChanged
                )
            }
        }

        if (subtitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = subtitle, color = FbsTheme.colors.textSecondary, style = FbsTheme.typography.subtitle)
        }

        // No gap when the switch is shown in the off state
        if (switchChecked != false) {
            // This runs for both true and null, so cards with no switch also keep the 16dp gap.
            Spacer(modifier = Modifier.height(16.dp))
        }
        content()

        // The button only appears when it has text; onButtonClick alone does not show it.
        if (buttonText.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            FbsTextButton(text = buttonText, onClick = onButtonClick)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        FbsLargeLineItem(
            title = "Title",
            subtitle = "Subtitle",
            switchChecked = true,
            buttonText = "Button"
        ) {
            Text(text = "Content")
        }
    }
}
