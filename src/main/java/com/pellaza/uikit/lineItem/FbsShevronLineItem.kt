/*
 * Draws a full-width tappable list row with an optional leading icon or loader, a title with an
 * optional info button, an optional subtitle and an optional trailing arrow. Each optional part
 * appears only when its parameter is set, so callers hide parts by passing null, an empty subtitle
 * or a false flag. Taps anywhere on the row go to onClick, while the info icon has its own
 * separate callback.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.FbsInfoIcon
import com.pellaza.uikit.icon.ArrowRight24
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

@Composable
fun ShevronLineItem(
    title: String,
    modifier: Modifier = Modifier,
    style: TextStyle = FbsTheme.typography.title,
    onClick: () -> Unit,
    subtitle: String = "",
    icon: FbsIcon? = null,
    onInfoClick: (() -> Unit)? = null,
    background: Color = FbsTheme.colors.background,
    showArrow: Boolean = true,
    isLoading: Boolean = false
) {
    // Modifier order matters here. Clip comes before background and clickable, so the fill and the
    // press ripple are cut to the 12dp rounded corners. Padding comes after clickable, so the
    // padded area is part of the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(background, RectangleShape)
            .clickable {
                onClick()
            }
            .padding(start = 20.dp, end = 12.dp, top = 20.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // isLoading only takes effect when an icon is given. With icon null, no loader is
            // shown and no leading gap is added.
            if (icon != null) {
                if (isLoading) {
                    FbsLoader(
                        modifier = Modifier.padding(2.dp)
                    )
                } else {
                    icon.drawIcon(modifier = Modifier.size(44.dp))
                }

                // This spacer sits inside the icon branch, so a row without an icon starts its
                // text right at the 20dp start padding.
                Spacer(modifier = Modifier.width(12.dp))
            }

            // weight(1f) gives the text column the width left over after the icon and arrow, which
            // pushes the arrow to the end edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = title,
                        color = FbsTheme.colors.textPrimary,
                        style = style
                    )
                    
                    if (onInfoClick != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        FbsInfoIcon(onClick = onInfoClick)
                    }

                }

                // An empty subtitle, the default, hides both the text and its 2dp gap.
                if (subtitle.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = subtitle,
                        color = FbsTheme.colors.textSecondary,
                        style = FbsTheme.typography.subtitle,
                    )
                }
            }

            if (showArrow) {
                Spacer(modifier = Modifier.width(12.dp))

                FbsIcons.ArrowRight24.drawIcon()
            }
        }

    }
}
