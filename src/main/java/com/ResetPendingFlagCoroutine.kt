/*
 * Calls reset on the chart source with false; launched after Ready is sent.
 */
package com

internal suspend fun InstrumentHandlerContext.resetPendingFlagCoroutine() {
    chartSource.reset(false)
}
