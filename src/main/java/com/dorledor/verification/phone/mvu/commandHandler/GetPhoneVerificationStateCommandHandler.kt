/*
 * Chooses which screen the phone verification flow shows, depending on whether
 * PhoneVerificationOtpRepo holds a phone. With no stored phone it prefills the entry field from
 * the current user. With a stored phone it shows the code step with that phone and the timer's
 * current text. The other handlers switch between the two by setting or nulling the repo's phone.
 */
package com.dorledor.verification.phone.mvu.commandHandler

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.GetPhoneVerificationState
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.GetPhoneVerificationStateSuccess
import com.dorledor.verification.phone.mvu.PhoneVerificationState
import javax.inject.Inject

class GetPhoneVerificationStateCommandHandler @Inject constructor(
    private val otpRepo: PhoneVerificationOtpRepo,
    private val refreshOtpTimerScope: RefreshOtpTimerScope,
    private val userRepo: UserRepo
) : FilteringHandler<GetPhoneVerificationState, PhoneVerificationCommand, PhoneVerificationEvent>(GetPhoneVerificationState::class) {
    override suspend fun handleCommand(command: GetPhoneVerificationState): PhoneVerificationEvent {
        return if (otpRepo.phone == null) {
            val user = userRepo.user.value
            // A null user phone becomes an empty string. For example, phoneCode 44 with no phone
            // yields +44.
            val phone = "+${user.phoneCode}${user.phone.orEmpty()}"
            GetPhoneVerificationStateSuccess(
                PhoneVerificationState.EnterPhoneNumber(
                    phoneNumber = TextFieldValue(phone, TextRange(phone.length))
                )
            )
        } else {
            val phone = "+${otpRepo.countryCode}${otpRepo.phone}"
            // formattedTime.value is a one-time snapshot; later timer updates arrive through
            // ListenRefreshOtpTimerPhoneVerificationCommandHandler.
            GetPhoneVerificationStateSuccess(
                PhoneVerificationState.EnterConfirmationCode(
                    phoneNumber = phone,
                    refreshTimerFormatted = refreshOtpTimerScope.formattedTime.value
                )
            )
        }
    }
}
