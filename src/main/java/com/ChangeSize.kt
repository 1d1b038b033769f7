/*
 * Bundles an alignment, an IntSize-mapping function, an IntSize animation spec and a clip flag
 * that defaults to true.
 */
package com

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

internal data class ChangeSize(
    val alignment: Alignment,
    val size: (IntSize) -> IntSize,
    val animationSpec: AnimationSpec<IntSize>,
    val clip: Boolean = true
)
