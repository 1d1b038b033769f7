/*
 * Supplies sample confirmation-code states for Compose previews, so one preview can render each
 * case in turn.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeState

internal class StateProvide : PreviewParameterProvider<EnterConfirmationCodeState> {
    /**
     * There are three cases: a partly typed code with the resend timer at 01:00 for removal, a
     * wrong code with an error shown and scrolled to, and a NEW_NUMBER state waiting on the
     * add-code check with no code typed. They are returned as a sequence, as
     * PreviewParameterProvider expects.
     */
    override val values = arrayOf(
        EnterConfirmationCodeState(
            phone = "+791734323498",
            code = "123",
            scrollToError = false,
            updateCodeTimerValue = "01:00",
            type = EnterConfirmationCodeType.REMOVE_NUMBER,
            step = "1",
        ),
        EnterConfirmationCodeState(
            phone = "+7 917 343 234 98",
            code = "12345",
            error = "Код не верный",
            scrollToError = true,
            type = EnterConfirmationCodeType.REMOVE_NUMBER,
            step = "1",
        ),
        EnterConfirmationCodeState(
            isAddCodeWaiting = true,
            phone = "+7 917 343 234 98",
            scrollToError = true,
            type = EnterConfirmationCodeType.NEW_NUMBER,
            step = "3",
        ),
    ).asSequence()

}
