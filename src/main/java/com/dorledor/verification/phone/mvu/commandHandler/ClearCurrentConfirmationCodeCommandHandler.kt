/*
 * Abandons the code-entry step: it resets the resend timer, rebuilds the full phone string from
 * the repo, clears the repo's countryCode, otp and phone, and returns that string as an editable
 * field value with the cursor at its end.
 */
package com.dorledor.verification.phone.mvu.commandHandler

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.ClearCurrentConfirmationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.ClearCurrentConfirmationCodeSuccess
import javax.inject.Inject

class ClearCurrentConfirmationCodeCommandHandler @Inject constructor(
    private val phoneVerificationOtpRepo: PhoneVerificationOtpRepo,
    private val refreshOtpTimerScope: RefreshOtpTimerScope
) : FilteringHandler<ClearCurrentConfirmationCode, PhoneVerificationCommand, PhoneVerificationEvent>(ClearCurrentConfirmationCode::class) {
    override suspend fun handleCommand(command: ClearCurrentConfirmationCode): PhoneVerificationEvent {
        refreshOtpTimerScope.reset()
        // This must run before the fields are nulled below. For example, countryCode 7 and phone
        // 9001234567 give +79001234567.
        val phone = "+${phoneVerificationOtpRepo.countryCode}${phoneVerificationOtpRepo.phone}"
        phoneVerificationOtpRepo.countryCode = null
        phoneVerificationOtpRepo.otp = null
        phoneVerificationOtpRepo.phone = null
        // TextRange(phone.length) is a collapsed selection, so the cursor sits after the last
        // character.
        return ClearCurrentConfirmationCodeSuccess(TextFieldValue(phone, TextRange(phone.length)))
    }
}
