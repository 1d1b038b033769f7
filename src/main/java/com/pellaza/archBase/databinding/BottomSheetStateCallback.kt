/*
 * Passes each bottom sheet state change, as the behaviour's state int, to one lambda and ignores
 * slide events.
 */
package com.pellaza.archBase.databinding

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCallback(
    private val onNewState: (Int) -> Unit,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        onNewState(newState)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
