/*
 * Composable for a selectable surface: a Box whose modifier sets a minimum interactive size, draws
 * the surface and adds selection with a ripple before grouping child semantics. The field named
 * colors holds the Shape, and the field named shape holds the border.
 */
package com

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

class StyledBoxContent(
    val modifier: Modifier,
    val colors: Shape,
    val containerColor: Color,
    val elevation: Dp,
    val shape: BorderStroke?,
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val selected: Boolean,
    val onClick: () -> Unit,
    val minSize: Dp,
    val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = modifier
                .minimumInteractiveComponentSize()
                .surface(
                    colors,
                    surfaceColorAtElevation(containerColor, elevation),
                    shape,
                    with(LocalDensity.current) { minSize.toPx() }
                )
                .selectable(enabled, interactionSource, ripple(), selected, null, onClick)
                .childSemantics(),
            propagateMinConstraints = true
        ) {
            content()
        }
    }
}
