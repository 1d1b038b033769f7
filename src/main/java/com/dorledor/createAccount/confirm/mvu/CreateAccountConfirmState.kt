package com.dorledor.createAccount.confirm.mvu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The confirmation sheet: the account to be opened, and its button.
 */
data class CreateAccountConfirmState(
    val data: CreateAccountConfirmData = CreateAccountConfirmData(),
    val buttonStatus: ButtonStatus = ButtonStatus.Enabled,
) {

    enum class ButtonStatus { Enabled, Loading }

    /** What the new account's request carries, and the summary shown above the button. */
    @Parcelize
    data class CreateAccountConfirmData(
        val serverType: String = "",
        val tariffCode: String = "",
        val leverage: Long = 0L,
        val currency: String = "",
        val swapFree: Boolean = false,
        val demoBalance: Long? = null,
        val description: String = "",
    ) : Parcelable
}
