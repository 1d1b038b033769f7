/*
 * Turns bottom sheet callbacks into one lambda that receives each slide offset. State changes are
 * ignored.
 */
package com.pellaza.archBase.databinding

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetOffsetCallback(
    private val onOffsetChanged: (Float) -> Unit,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        onOffsetChanged(slideOffset)
    }
}
