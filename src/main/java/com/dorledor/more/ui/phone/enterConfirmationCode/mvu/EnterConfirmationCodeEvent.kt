/*
 * Inputs to the screen's update logic: the results of command work, such as timer ticks, new-code
 * success or error, code-check errors and confirmed add or removal, plus the UI events that extend
 * this interface.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu

sealed interface EnterConfirmationCodeEvent {

    object Init : EnterConfirmationCodeEvent

    class GetNewCodeTimerUpdated(val timer: String? = null) : EnterConfirmationCodeEvent

    object GetNewCodeSuccess : EnterConfirmationCodeEvent

    /**
     * The validation and confirmation errors have an optional message, while GetNewCodeError's
     * message is required.
     */
    class OtpCodeValidationError(val message: String? = null) : EnterConfirmationCodeEvent

    class OtpCodeConfirmationError(val message: String? = null) : EnterConfirmationCodeEvent

    class GetNewCodeError(val message: String) : EnterConfirmationCodeEvent

    class RemovePhoneConfirmed(val phoneNumber: String) : EnterConfirmationCodeEvent

    object AddPhoneConfirmed : EnterConfirmationCodeEvent

}
