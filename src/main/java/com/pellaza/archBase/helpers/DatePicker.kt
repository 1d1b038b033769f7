/*
 * Implements the date picker through private listener classes, one set for picking a single date
 * and one for picking a range. Each class handles one event: a selection, a negative-button click,
 * a cancel or a dismissal. Selections arrive as Long timestamps.
 */
package com.pellaza.archBase.helpers

import android.content.DialogInterface
import android.view.View

import androidx.core.util.Pair

class DatePicker : IDatePicker {

    private class PickDateSelected : (Long) -> Unit {
        override fun invoke(timestamp: Long) {
            TODO()
        }
    }

    private class PickDateNegativeClick : View.OnClickListener {
        override fun onClick(view: View) {
            TODO()
        }
    }

    private class PickDateCancel : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            TODO()
        }
    }

    private class PickRangeSelected : (Pair<Long?, Long?>) -> Unit {
        override fun invoke(timestamps: Pair<Long?, Long?>) {
            // A range is acted on only when both ends are set, so a pair with either end null is
            // ignored.
            if (timestamps.first != null && timestamps.second != null) {
                TODO()
            }
        }
    }

    private class PickRangeDismiss : DialogInterface.OnDismissListener {
        /**
         * Dismissing the range picker does nothing here, while cancel and negative clicks have
         * their own listeners.
         */
        override fun onDismiss(dialog: DialogInterface) {}
    }

    private class PickRangeNegativeClick : View.OnClickListener {
        override fun onClick(view: View) {
            TODO()
        }
    }

    private class PickRangeCancel : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            TODO()
        }
    }
}
