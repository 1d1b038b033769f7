/*
 * Draws a 44 dp single-line toolbar: an optional clickable start icon, a title that fades in and
 * out with visible, and an optional clickable end icon. An optional ToolbarButton supplies the
 * default painter and click action for exactly one slot, chosen by its position. Explicitly passed
 * icons or actions replace those defaults. Row padding, title alignment and title padding all
 * follow from which icons are present. ToolbarsPreview composes one toolbar per icon combination,
 * and both preview files render it.
 */
package com.pellaza.uikit.toolbar

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.icon.ArrowLeft24
import com.pellaza.uikit.icon.Close20
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

/**
 * Shared no-op click handler, used when no button supplies an action for a slot.
 */
val emptyAction: () -> Unit = {}

/**
 * Toolbar with a title and optional start and end icons.
 *
 * @param title Title text shown in toolbar
 * @param modifier Modifier
 * @param button Button added to a toolbar
 * @param startIcon Painter used to display icon on the start of toolbar
 * @param startAction Action triggered by clicking start icon
 * @param endIcon Painter used to display icon on the end of toolbar
 * @param endAction Action triggered by clicking end icon
 * @param visible Whether the title is shown; changes are animated
 */
@Composable
fun FbsToolbar(
    title: String,
    modifier: Modifier = Modifier,
    button: ToolbarButton? = null,
    startIcon: Painter? = button
        ?.takeIf { button.position == ToolbarPosition.START }
        ?.icon
        ?.painter(),
    startAction: () -> Unit = button
        ?.takeIf { button.position == ToolbarPosition.START }
        ?.rememberClickAction()
        ?: emptyAction,
    endIcon: Painter? = button
        ?.takeIf { button.position == ToolbarPosition.END }
        ?.icon
        ?.painter(),
    endAction: () -> Unit = button
        ?.takeIf { button.position == ToolbarPosition.END }
        ?.rememberClickAction()
        ?: emptyAction,
    visible: Boolean = true,
) {
    // Seeded once with 1f when visible and 0f otherwise; remember keeps this value across
    // recompositions, so later changes animate rather than jump.
    val alpha = remember { Animatable(visible.takeIf { it }?.let { 1f } ?: 0f) }
    // Relaunches on each change of visible and animates toward 1 or 0; a change during an
    // animation cancels the running one.
    LaunchedEffect(visible) {
        alpha.animateTo(visible.takeIf { it }?.let { 1f } ?: 0f)
    }

    // Sides with an icon get 4 dp because the icon's own 8 dp padding adds spacing. Bare text
    // sides get 16 dp, and with no icons the vertical padding grows to 12 dp.
    val contentPadding = when {
        startIcon != null && endIcon != null -> PaddingValues(4.dp)
        startIcon != null -> PaddingValues(start = 4.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
        endIcon != null -> PaddingValues(start = 16.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
        else -> PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
    }

    // For example, with only an end icon the title hugs the start; every other combination centres
    // it.
    val textAlign = when {
        startIcon == null && endIcon != null -> TextAlign.Start
        else -> TextAlign.Center
    }

    // Extra end padding offsets the start icon
    val textPadding = when {
        // Applies only to a start icon on its own; with both icons they balance each other.
        startIcon != null && endIcon == null -> PaddingValues(end = 28.dp)
        else -> PaddingValues()
    }

    // Icon tints with LocalContentColor by default, so the end icon takes the theme content
    // colour; Image ignores it.
    CompositionLocalProvider(LocalContentColor provides FbsTheme.colors.content) {
        Row(
            modifier = modifier
                .height(44.dp)
                .fillMaxWidth()
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (startIcon != null) {
                // Clipping before clickable keeps the ripple circular, and the 8 dp padding inside
                // the click area enlarges the touch target.
                Image(
                    painter = startIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(onClick = startAction)
                        .padding(8.dp),
                )
            }
            // weight(1f) fills the width between the icons; alpha only fades the title, so it
            // keeps its space even when hidden.
            Text(
                title,
                modifier = Modifier
                    .weight(1f)
                    .padding(textPadding)
                    .alpha(alpha.value),
                style = FbsTheme.typography.body,
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            if (endIcon != null) {
                Icon(
                    painter = endIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(onClick = endAction)
                        .padding(8.dp),
                )
            }
        }
    }
}

@Composable
fun ToolbarsPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Covers the four padding and alignment cases: no icons, start only, end only, both.
        FbsToolbar("Deposit")
        FbsToolbar("Deposit", startIcon = FbsIcons.ArrowLeft24.painter())
        FbsToolbar("Deposit", endIcon = FbsIcons.Close20.painter())
        FbsToolbar(
            "Deposit",
            startIcon = FbsIcons.ArrowLeft24.painter(),
            endIcon = FbsIcons.Close20.painter(),
        )
    }
}
