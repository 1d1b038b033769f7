/*
 * Draws a custom on/off switch on a Canvas, with a rounded track, a circle in the track colour and
 * a smaller thumb circle inside it, whose horizontal centre animates between two fixed positions.
 * The toggleable modifier handles taps, the enabled flag and the Switch semantics role, and passes
 * the requested new value to onCheckedChange. The drawing only follows the checked parameter, so
 * the caller must feed the new value back for the switch to move. Four private previews render
 * each checked and enabled combination inside FbsPreviewTheme.
 */
package com.pellaza.uikit.switcher

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsTheme

/**
 * A toggleable switch, which represents an on/off state.
 *
 * @param checked the value on/off
 * @param onCheckedChange callback to be called when the user attempts to change the state.
 * @param modifier the [Modifier] to be applied to this Switch.
 * @param enabled represents whether the Switch is enabled for user interaction.
 */
@Composable
public fun FbsSwitch(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Theme colours are read here so that the draw block only has to choose among them.
    val checkedColor = FbsTheme.colors.controlOn
    val uncheckedColor = FbsTheme.colors.controlOff
    val checkedDisabledColor = FbsTheme.colors.controlOnDisabled
    val uncheckedDisabledColor = FbsTheme.colors.controlOffDisabled
    val thumbColor = FbsTheme.colors.controlThumb

    // thumbSize is used as a radius, so the outer thumb circle is 20dp across, which matches the
    // height.
    val thumbSize = 10.dp
    val height = 20.dp
    val width = 40.dp

    // horizontal center of the thumb in pixels
    val targetPositionPx = if (checked) {
        // With width 40dp, a checked switch centres at 30dp and an unchecked one at 10dp, so the
        // circle spans 20–40dp or 0–20dp. At density 2 that is 60px versus 20px.
        with(LocalDensity.current) { (width - thumbSize).toPx() }
    } else {
        with(LocalDensity.current) { thumbSize.toPx() }
    }

    // When checked flips, offsetPx moves from its current value to the new target over 400ms,
    // which slides the thumb.
    val offsetPx by animateFloatAsState(
        targetValue = targetPositionPx,
        animationSpec = tween(durationMillis = 400),
        label = "FloatAnimation",
    )

    // Remembered so the same source is kept across recompositions, and indication is null, so no
    // press effect is drawn.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier comes first, and size then fixes the tappable and drawn area at
    // 40x20dp.
    val toggleableModifier = modifier
        .toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = onCheckedChange,
        )
        .size(width, height)

    // The track is inset 3dp on each side, giving 34x14dp at (3dp, 3dp), with a 10dp corner radius
    // that is more than half its height.
    Canvas(modifier = toggleableModifier) {
        // The same colour fills the track and the outer thumb circle, so the 9dp thumb sits inside
        // a 1dp ring of track colour.
        val color = if (enabled) {
            if (checked) checkedColor else uncheckedColor
        } else {
            if (checked) checkedDisabledColor else uncheckedDisabledColor
        }

        // track
        drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(
                x = thumbSize.toPx(),
                y = thumbSize.toPx(),
            ),
            topLeft = Offset(
                x = 3.dp.toPx(),
                y = 3.dp.toPx(),
            ),
            size = Size(
                width = size.width - 3.dp.toPx() * 2,
                height = size.height - 3.dp.toPx() * 2,
            ),
        )

        // thumbShadow
        drawCircle(
            color = color,
            radius = thumbSize.toPx(),
            center = Offset(
                x = offsetPx,
                y = size.height / 2,
            ),
        )

        // thumb
        drawCircle(
            color = thumbColor,
            radius = thumbSize.toPx() - 1.dp.toPx(),
            center = Offset(
                x = offsetPx,
                y = size.height / 2,
            ),
        )
    }
}

/**
 * Checked and enabled preview.
 */
@Composable
private fun PreviewSwitchedOn(): Unit = FbsPreviewTheme {
    FbsSwitch(
        checked = true,
        onCheckedChange = {},
    )
}

/**
 * Unchecked and enabled preview.
 */
@Composable
private fun PreviewSwitchedOff(): Unit = FbsPreviewTheme {
    FbsSwitch(
        checked = false,
        onCheckedChange = {},
    )
}

/**
 * Checked and disabled preview.
 */
@Composable
private fun PreviewDisabledSwitchedOn(): Unit = FbsPreviewTheme {
    FbsSwitch(
        checked = true,
        onCheckedChange = {},
        enabled = false,
    )
}

/**
 * Unchecked and disabled preview.
 */
@Composable
private fun PreviewDisabledSwitchedOff(): Unit = FbsPreviewTheme {
    FbsSwitch(
        checked = false,
        onCheckedChange = {},
        enabled = false,
    )
}
