/*
 * Ranks device performance from UNKNOWN at level 0 up to EXCELLENT at 4.
 */
package com.calvizo.droiddex.constants

import androidx.annotation.Keep

/**
 * Device performance classification.
 */
@Keep
enum class PerformanceLevel(val level: Int) {
    UNKNOWN(0),

    LOW(1),

    AVERAGE(2),

    HIGH(3),

    EXCELLENT(4);

    companion object
}
