/*
 * Converts dp to pixels using the density of replaceable resources, which default to the system
 * ones.
 */
package com.pellaza.archBase.ui

import android.content.res.Resources

import kotlin.math.ceil

object Screen {
    var resources: Resources = Resources.getSystem()
    val instance: Screen get() = this
    /**
     * Rounds up, so density 1.5 and 3 dp give 4.5, then 5 pixels.
     */
    infix fun dpToPx(dp: Int) = ceil(dp * resources.displayMetrics.density).toInt()
}
