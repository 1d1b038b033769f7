package com.dorledor.more.ui.phone.enterConfirmationCode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which code the screen checks: the one for a new number, or the one that removes the current number. */
enum class EnterConfirmationCodeType { NEW_NUMBER, REMOVE_NUMBER }

/** The number the code went to and the kind of check, handed to the view model under "Enter_confirmation_code_args". */
@Parcelize
data class EnterConfirmationCodeArgs(val phone: String?, val type: EnterConfirmationCodeType) : Parcelable
