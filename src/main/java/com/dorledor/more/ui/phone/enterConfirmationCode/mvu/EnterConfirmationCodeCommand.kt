/*
 * Lists the work requests the screen's update logic can issue: checking an entered code in its add
 * or cancel variant, fetching a new code for a type, and listening to the resend timer.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu

import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeType

sealed interface EnterConfirmationCodeCommand {

    data class CheckAddCode(val code: String) : EnterConfirmationCodeCommand

    data class CheckCancelCode(val code: String) : EnterConfirmationCodeCommand

    data class GetNewCode(val type: EnterConfirmationCodeType) : EnterConfirmationCodeCommand

    data object ListenUpdateGetNewCodeTimer : EnterConfirmationCodeCommand

}
