/*
 * Draws an informational banner: a rounded, accent-coloured column holding an optional title and
 * an optional small text button, with an optional close icon over its top-end corner. The outer
 * Box stacks the icon on top of the column, so the icon overlaps the content instead of following
 * it. An empty title or button text skips that element, and a null onClose leaves the icon out.
 */
package com.pellaza.uikit.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.button.FbsTextButtonProperty
import com.pellaza.uikit.icon.Close24
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

@Composable
@Suppress("unused")
public fun FbsInformer(
    modifier: Modifier = Modifier,
    title: String,
    buttonText: String,
    onButtonClick: () -> Unit = {},
    onClose: (() -> Unit)?,
) {
    Box(
        modifier = modifier
    ) {
        // Clipping before the background makes the colour fill only the rounded shape. The padding
        // comes last, so it sits inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(color = FbsTheme.colors.accentSecondary)
                .padding(16.dp)
        ) {
            if (title.isNotEmpty()) {
                // With the column's 16dp padding, the title ends 32dp from the right edge. This
                // keeps most of the text clear of the 34dp close icon.
                Text(
                    modifier = Modifier.padding(end = 16.dp),
                    text = title,
                    color = FbsTheme.colors.label,
                    style = FbsTheme.typography.body
                )
            }
            if (buttonText.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                FbsTextButton(
                    text = buttonText,
                    onClick = onButtonClick,
                    appearance = FbsTextButtonProperty.Appearance.Small
                )
            }
        }
        // The close button is only shown when a close handler is supplied
        if (onClose != null) {
            // The modifier order sets a 34dp circular touch target with a round ripple. Padding
            // applied after clickable shrinks the drawn icon to 18dp (34 − 2×8) without shrinking
            // the tap area.
            FbsIcons.Close24.drawIcon(
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .size(size = 34.dp)
                    .clip(shape = CircleShape)
                    .clickable(onClick = { onClose() })
                    .testTag("close_banner")
                    .padding(8.dp)
            )
        }
    }
}
