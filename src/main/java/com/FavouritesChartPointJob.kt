/*
 * After one second, writes the favourites point, clamped to 0..1 per axis, to both the chart
 * model's bridge and its state flow; with no chart model nothing happens.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds

/**
 * After a one-second delay, pushes the clamped favourites point to the chart.
 */
class FavouritesChartPointJob(
    private val chartController: ChartController,
    private val xFraction: Float,
    private val yFraction: Float,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        delay(1.seconds)
        val chartModel = chartController.getChartModel()
        if (chartModel != null) {
            // For example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
            val x = xFraction.coerceIn(0.0f, 1.0f)
            val y = yFraction.coerceIn(0.0f, 1.0f)
            val favouritesBridge = chartModel.favouritesBridge
            favouritesBridge.setX(x)
            favouritesBridge.setY(y)
            // update applies the copy atomically.
            chartModel.state.update { it.copy(favouriteX = x, favouriteY = y) }
        }
    }
}
