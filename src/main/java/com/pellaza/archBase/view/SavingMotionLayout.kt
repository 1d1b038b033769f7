/*
 * Saves and restores a MotionLayout's current transition. The start and end state ids and the
 * target position are stored alongside the parent's state in a SaveState, and they are applied
 * again when the layout is restored.
 */
package com.pellaza.archBase.view

import android.content.Context
import android.os.Parcelable
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlinx.parcelize.Parcelize

open class SavingMotionLayout(context: Context) : MotionLayout(context) {

    /**
     * A parcelable that is not a SaveState, null included, is ignored, so the parent restore is
     * skipped too. The transition is set before progress because progress applies to the active
     * transition.
     */
    public final override fun onRestoreInstanceState(parcelable: Parcelable?) {
        (parcelable as? SaveState)?.apply {
            super.onRestoreInstanceState(superState)
            setTransition(startState, endState)
            this@SavingMotionLayout.progress = progress
        }
    }

    public final override fun onSaveInstanceState(): Parcelable {
        return SaveState(
            superState = super.onSaveInstanceState(),
            startState = startState,
            endState = endState,
            progress = targetPosition
        )
    }

    @Parcelize
    class SaveState(
        val superState: Parcelable?,
        val startState: Int,
        val endState: Int,
        val progress: Float
    ) : Parcelable
}
