/*
 * Statuses of the Google and Facebook buttons; both start Enabled.
 */
package com.dorledor.auth.auth2.mvu

import com.pellaza.uikit.button.ButtonStatus

data class Auth2State(
    val googleButtonStatus: ButtonStatus = ButtonStatus.Enabled,
    val facebookButtonStatus: ButtonStatus = ButtonStatus.Enabled
)
