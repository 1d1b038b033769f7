/*
 * Shared metrics settings: a 15-digit HALF_UP math context and a logging flag that is always
 * false.
 */
package com.dorledor.data.financial.metrics

import java.math.MathContext
import java.math.RoundingMode

internal val metricsMathContext = MathContext(15, RoundingMode.HALF_UP)

val logMetricsCalculation: Boolean by lazy {
    false
}
