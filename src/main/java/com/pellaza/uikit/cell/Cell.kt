/*
 * Lays out one list row: an optional start icon, a title, a secondary text aligned to the end, and
 * an optional tinted end icon. The row is at least 46dp tall, or 26dp when small. The caller's
 * modifier is chained after the full-width and minimum-height modifiers. Spare width goes either
 * to a flexible spacer, which pushes the second text to the end, or to whichever texts were given
 * weights. The preview stacks four variants to compare the icon and small cases.
 */
package com.pellaza.uikit.cell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.Plus24
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

@Composable
fun Cell(
    title: String,
    modifier: Modifier = Modifier,
    startIcon: Painter? = null,
    text: String = "",
    endIcon: Painter? = null,
    isSelected: Boolean = false,
    small: Boolean = false,
    textColor: Color = FbsTheme.colors.textPrimary,
    titleWeight: Float? = null,
    textWeight: Float? = null,
) {
    // Because the caller's modifier comes after fillMaxWidth and heightIn, the row always starts
    // at full width with the minimum height applied.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = if (small) 26.dp else 46.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (startIcon != null) {
            // The 4dp spacer plus the 44dp icon (12dp padding on each side, leaving 20dp for the
            // painter) makes a 48dp leading block.
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = startIcon,
                contentDescription = title,
                modifier = Modifier
                    .size(44.dp)
                    .padding(12.dp),
            )
        } else {
            // Without a start icon, normal rows get a 16dp inset, while small rows start flush at
            // the edge.
            if (!small) {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }

        Text(
            text = title,
            modifier = Modifier
                .padding(vertical = if (small) 0.dp else 10.dp)
                // the weight is applied only when one is given
                .let { it.takeIf { titleWeight != null }?.weight(requireNotNull(titleWeight)) ?: it },

            color = textColor,
            style = FbsTheme.typography.body,
        )

        // The filler only appears when neither weight is set. If either weight is given, the
        // weighted text takes the spare space instead.
        if (titleWeight == null && textWeight == null) {
            Spacer(modifier = Modifier.weight(1f))
        }

        // This 8dp gap is always kept, even when the second text is empty.
        Spacer(modifier = Modifier.width(8.dp))

        // textColor only affects the title. This text always uses the secondary color.
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = if (small) 0.dp else 10.dp)
                .let { it.takeIf { textWeight != null }?.weight(requireNotNull(textWeight)) ?: it },
            color = FbsTheme.colors.textSecondary,
            style = FbsTheme.typography.body,
            textAlign = TextAlign.End,
        )

        if (endIcon != null) {
            // The end icon's contentDescription is the second text, which is empty by default.
            Icon(
                painter = endIcon,
                contentDescription = text,
                modifier = Modifier
                    .size(44.dp)
                    .padding(12.dp),
                tint = FbsTheme.colors.iconTint,
            )
            // A trailing 4dp spacer mirrors the leading one, so both icon sides take the same
            // width.
            Spacer(modifier = Modifier.width(4.dp))
        } else {
            if (!small) {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

@Composable
@Preview
internal fun CellPreview() {
    // This preview covers both icons, the end icon only, no icons, and the small row without
    // icons.
    FbsPreview(false) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            Cell(
                title = "Text",
                startIcon = FbsIcons.Plus24.painter(),
                text = "Text",
                endIcon = FbsIcons.Plus24.painter()
            )

            Spacer(modifier = Modifier.height(8.dp))
            Cell(
                title = "Text",
                text = "Text",
                endIcon = FbsIcons.Plus24.painter()
            )
            Spacer(modifier = Modifier.height(8.dp))
            Cell(
                title = "Text",
                text = "Text",
            )
            Spacer(modifier = Modifier.height(8.dp))
            Cell(
                title = "Text",
                text = "Text",
                small = true
            )
        }
    }
}
