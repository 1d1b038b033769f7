/*
 * Measure block that lets its child grow 80dp wider than the parent allows.
 */
package com.dorledor.createAccount.main

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

private object TariffSelectionMeasure : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Let the content extend 40.dp past the available width on each side.
        val wider = constraints.copy(
            maxWidth = constraints.maxWidth + 2 * with(scope) { 40.dp.roundToPx() }
        )
        return with(scope) {
            val placeable = measurable.measure(wider)
            // Reporting the child's width can go beyond the constraints; Compose then clamps the
            // size and centres the content, so the extra width hangs over both edges equally. For
            // example, maxWidth 1000px at density 2 becomes 1160px, which is 80px past each side.
            layout(
                width = placeable.width,
                height = placeable.height
            ) {
                placeable.placeRelative(
                    x = 0,
                    y = 0
                )
            }
        }
    }
}
