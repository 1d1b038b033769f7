/*
 * Describes the shaking and orientation states that a device orientation manager reports. Each
 * orientation carries a nominal sensor angle and its matching ActivityInfo screen orientation
 * constant. checkDegree tells whether a measured angle lies within 40 degrees of that nominal
 * angle.
 */
package com.pellaza.archBase.helpers

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT

interface IDeviceOrientationManager {

    enum class ShakingState {
        SHAKING,
        IDLE,
    }

    enum class OrientationState(
        private val degrees: Int,
        val activityOrientation: Int,
    ) {
        PORTRAIT(0, SCREEN_ORIENTATION_PORTRAIT) {
            // Overridden because the window around 0 wraps: it accepts 320 to 360 and 0 to 40
            // inclusive.
            override fun checkDegree(value: Int): Boolean {
                return (value >= 360 - DEGREE_EPSILON) || (value <= 0 + DEGREE_EPSILON)
            }
        },
        LANDSCAPE(270, SCREEN_ORIENTATION_LANDSCAPE),
        REVERSE_PORTRAIT(180, SCREEN_ORIENTATION_REVERSE_PORTRAIT),
        REVERSE_LANDSCAPE(90, SCREEN_ORIENTATION_REVERSE_LANDSCAPE),
        ;

        /**
         * Inclusive window around the nominal angle; for example, LANDSCAPE accepts 230 to 310.
         * Angles between windows, such as 45 or 135, match no state.
         */
        open fun checkDegree(value: Int): Boolean {
            return (value >= degrees - DEGREE_EPSILON) && (value <= degrees + DEGREE_EPSILON)
        }

        companion object {
            private const val DEGREE_EPSILON = 40
        }
    }
}
