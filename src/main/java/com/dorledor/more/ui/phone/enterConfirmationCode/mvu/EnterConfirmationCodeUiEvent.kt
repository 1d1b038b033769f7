/*
 * User-driven events. Extending EnterConfirmationCodeEvent lets them be passed anywhere that
 * interface is accepted.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu

internal sealed interface EnterConfirmationCodeUiEvent : EnterConfirmationCodeEvent {

    object ScreenShown : EnterConfirmationCodeUiEvent

    class InputChanged(val input: String?) : EnterConfirmationCodeUiEvent

    object VerifyOtpCodeClicked : EnterConfirmationCodeUiEvent

    object GetNewCodeClicked : EnterConfirmationCodeUiEvent

}
