/*
 * Declares a Material ChipGroup subclass together with the data shapes for its chips, Item for
 * caption, id and icons and StrokeChipStyle for outlines, plus the display's density factors.
 */
package com.pellaza.archBase.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pellaza.archBase.ui.Screen
import com.google.android.material.chip.ChipGroup

class DynamicChipGroup constructor(context: Context, attrs: AttributeSet? = null) : ChipGroup(context, attrs) {

    data class Item(
        val caption: String,
        val id: Long,
        @DrawableRes val icon: Int? = null,
        val imageUrl: String? = null,
        val iconSize: Float? = null,
        @DrawableRes val closeIconId: Int? = null,
        val isClickableWhenHasCloseAction: Boolean = true,
    )

    data class StrokeChipStyle(
        @ColorRes val strokeColorStateResId: Int,
        val strokeWidth: Float
    )

    companion object {
        /**
         * density converts dp to px, for example 16 dp × 2.75 = 44 px; scaledDensity also applies
         * the user's font scale, for sp values.
         */
        private val dpToPx = Screen.instance.resources.displayMetrics.density
        private val spToPx = Screen.instance.resources.displayMetrics.scaledDensity
    }
}
