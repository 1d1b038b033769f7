/*
 * Renders a full-width settings row with a title, an optional info icon and an optional subtitle
 * on the left, and a switch on the right. The caller owns the checked state, and changes only come
 * back through onCheckedChange. While isLoading is true, a loader takes the switch's place in the
 * same slot and toggles are ignored.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.FbsInfoIcon
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.loader.FbsLoaderSize
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.switcher.FbsSwitch

@Composable
fun FbsSwitchLineItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    subtitle: String = "",
    isLoading: Boolean = false,
    onInfoClick: (() -> Unit)? = null,
) {
    // Clip comes before background so the rectangular fill is cut to the 12dp rounded corners.
    // Padding comes after it so the 20dp inset lies inside the filled area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = FbsTheme.colors.surface, shape = RectangleShape)
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column all the width left after the spacer and the switch slot,
        // so a long title wraps instead of pushing the switch off the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = FbsTheme.colors.primary,
                    style = FbsTheme.typography.title
                )

                // The info icon and its 8dp gap appear only when a click handler is passed; null
                // leaves the title on its own.
                onInfoClick?.let {
                    Spacer(modifier = Modifier.width(8.dp))
                    FbsInfoIcon(onClick = it)
                }
            }

            // An empty subtitle, which is the default, drops both the text and its 4dp gap, so the
            // title is not offset.
            if (subtitle.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = FbsTheme.colors.secondary,
                    style = FbsTheme.typography.body
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))
        // Both children are always composed, so the Box keeps the size of the larger one and the
        // row does not change width when loading starts or ends. Alpha hides the switch but does
        // not stop it taking taps, so its callback wrapper drops changes while loading.
        Box() {
            // Switch and loader share the same slot; only one is visible at a time
            FbsSwitch(
                modifier = Modifier.align(
                    Alignment.Center
                ).alpha(if (isLoading) 0f else 100f),
                checked = checked,
                onCheckedChange = { if (!isLoading) onCheckedChange(it) },
            )
            // The 24dp loader sits over the switch and is faded out whenever loading is off.
            FbsLoader(
                modifier = Modifier.align(
                    Alignment.Center
                ).alpha(if (isLoading) 100f else 0f),
                size = FbsLoaderSize.Size24
            )
        }
    }
}
