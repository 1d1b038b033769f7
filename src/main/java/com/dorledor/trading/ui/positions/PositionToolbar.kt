/*
 * Draws a top bar with a back arrow at the start and a centered title and subtitle that fade in
 * only once the caller's scroll state passes a threshold. The caller owns the ScrollState and
 * passes it in, and this composable only reads its value.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.pellaza.uikit.icon.ArrowLeft24
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

@Composable
internal fun PositionToolbar(
    title: String,
    subtitle: String,
    scrollState: ScrollState,
    scrollThreshold: Dp = 60.dp,
    onClick: () -> Unit,
) {
    // The 44dp minimum keeps the bar's height steady while the title is hidden and only the 40dp
    // arrow button (24dp icon plus 8dp padding each side) remains.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp),
    ) {
        // Clipping before clickable makes the ripple circular, and the inner 8dp padding sits
        // inside the clickable area, widening the touch target around the icon.
        FbsIcons.ArrowLeft24.drawIcon(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 4.dp)
                .clip(CircleShape)
                .clickable(onClick = onClick)
                .padding(8.dp),
        )
        // Threshold in pixels; the title appears once the content is scrolled past it
        val scrollThresholdPx = with(LocalDensity.current) { scrollThreshold.toPx() }
        // derivedStateOf recomposes only when the boolean flips, not on every scrolled pixel.
        // Because remember has no keys, the scrollState and threshold from the first composition
        // are the ones kept.
        val showTitle by remember {
            // The comparison is strict: at 60dp and density 2.0 the threshold is 120px, so an
            // offset of 120 hides the title and 121 shows it.
            derivedStateOf { scrollState.value > scrollThresholdPx }
        }

        AnimatedVisibility(
            visible = showTitle,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The column fills the full width, so both texts are centered across the whole bar
            // rather than the space beside the arrow.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both lines are limited to a single line, and longer text ends in an ellipsis.
                Text(
                    text = title,
                    color = FbsTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    style = FbsTheme.typography.title,
                )
                Text(
                    text = subtitle,
                    color = FbsTheme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    style = FbsTheme.typography.subtitle,
                )
            }
        }
    }
}
