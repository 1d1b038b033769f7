/*
 * Holds the immutable screen state, which the update replaces by copying. The button starts
 * Disabled until an email is typed.
 */
package com.dorledor.auth.emailCorrection.mvu

import com.pellaza.uikit.button.ButtonStatus

data class EmailCorrectionState(
    val country: String? = null,
    val socialName: String = "",
    val emailValue: String = "",
    val error: String? = null,
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled
)
