package com.dorledor.utils.leveragePicker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One leverage the picker offers: its value and its label ("1:500"). */
@Parcelize
data class Leverage(val id: Long, val value: String) : Parcelable

/** The leverages of one risk level under their heading. */
@Parcelize
data class LeverageGroup(val title: String, val leverages: List<Leverage>) : Parcelable

/** What the picker shows between its title and its button. */
sealed interface LeveragePickerState {
    data object Loading : LeveragePickerState
    data object Error : LeveragePickerState

    /** The groups with the checked leverage, and a warning above them (none when empty). */
    data class Content(
        val checkedLeverageId: Long,
        val groups: List<LeverageGroup>,
        val warningText: String,
        val warningAppearance: WarningAppearance,
    ) : LeveragePickerState {
        enum class WarningAppearance { Link, Neutral, Negative }
    }
}
