/*
 * Collects the painters into an immutable list and remembers one MultiPainter for it, building a
 * new one only when that list stops being equal.
 */
package com.pellaza.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.collections.immutable.toImmutableList

@Composable
fun multiPainter(vararg painters: Painter): Painter {
    val painters = painters.asIterable().toImmutableList()
    return remember(painters) { MultiPainter(painters) }
}
