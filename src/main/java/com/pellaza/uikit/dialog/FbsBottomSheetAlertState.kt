/*
 * Holds an observable visibility flag, false at first, that shows or hides
 * rememberBottomSheetAlert's sheet.
 */
package com.pellaza.uikit.dialog

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class FbsBottomSheetAlertState {
    val visible = mutableStateOf(false)

    fun setVisible(value: Boolean) {
        visible.value = value
    }
}
