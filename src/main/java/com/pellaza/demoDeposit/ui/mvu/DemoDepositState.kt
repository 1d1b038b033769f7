/*
 * Screen state: the raw amount text, the current error, and the top-up button mode.
 */
package com.pellaza.demoDeposit.ui.mvu

data class DemoDepositState(
    val amount: String = "",
    val error: String? = null,
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
) {
    enum class ButtonStatus {
        Disabled,
        Loading,
        Enabled,
    }
}
