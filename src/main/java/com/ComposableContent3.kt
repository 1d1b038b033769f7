/*
 * Draws a clickable surface box. The modifier first gains a minimum touch target, then a
 * background drawn with a computed color, the border stroke and the corner radius in pixels, then
 * click handling with a ripple, then semantics. The content is laid out in a Box that passes its
 * minimum constraints down.
 */
package com

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun ComposableContent(modifier: Modifier, textStyle: Shape, minSize: Long, fontScale: Float, brush: BorderStroke, shape: MutableInteractionSource, enabled: Boolean, onClick: () -> kotlin.Unit, cornerRadius: Dp, content: @Composable () -> kotlin.Unit) {
    val modifier = modifier
        .then(MinimumTouchTargetModifier)

    val verticalOrigin = elevatedSurfaceColor(minSize, fontScale)
    // Converts the corner radius from dp to pixels with the current composition density.
    val resolvedCornerRadius = with(LocalDensity.current) { cornerRadius.toPx() }
    val drawPattern = surfaceBackground(modifier, textStyle, verticalOrigin, brush, resolvedCornerRadius)
    val indication = ripple()

    val finalModifier = surfaceSemantics(
        drawPattern.clickable(interactionSource = shape, indication = indication, enabled = enabled, onClick = onClick)
    )

    // propagateMinConstraints makes the content at least as large as the surface's minimum size,
    // including the touch target.
    Box(
        finalModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = true
    ) {
        content()
    }
}
