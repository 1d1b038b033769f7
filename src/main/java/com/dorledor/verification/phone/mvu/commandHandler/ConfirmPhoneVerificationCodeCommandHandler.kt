/*
 * Sends the typed code for checking, using the countryCode, otp and phone that earlier steps
 * stored in PhoneVerificationOtpRepo. The repo's countryCode is sent as type and otp as
 * transactionId. On success it refetches the user, clears only the stored phone and resets the
 * resend timer. On failure it returns the error's message.
 */
package com.dorledor.verification.phone.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.userData.model.CheckCodeRequest
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.ConfirmPhoneVerificationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.ConfirmPhoneVerificationCodeFail
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.ConfirmPhoneVerificationCodeSuccess
import javax.inject.Inject

class ConfirmPhoneVerificationCodeCommandHandler @Inject constructor(
    private val otpRepo: PhoneVerificationOtpRepo,
    private val refreshOtpTimerScope: RefreshOtpTimerScope,
    private val userRepo: UserRepo
) : FilteringHandler<ConfirmPhoneVerificationCode, PhoneVerificationCommand, PhoneVerificationEvent>(ConfirmPhoneVerificationCode::class) {
    override suspend fun handleCommand(command: ConfirmPhoneVerificationCode): PhoneVerificationEvent {
        val type = otpRepo.countryCode
        val transactionId = otpRepo.otp
        // Without both values no check can be built, so the handler fails with an empty message
        // and makes no network call.
        if (type == null || transactionId == null) return ConfirmPhoneVerificationCodeFail("")
        // A missing phone is sent as an empty string rather than stopping the request.
        val phone = otpRepo.phone.orEmpty()
        val data = CheckCodeRequest(
            type = type,
            userId = userRepo.tokenHolder.getUserId(),
            code = command.code,
            phone = phone,
            transactionId = transactionId
        )
        return when (val result = userRepo.userApi.checkPhoneCode(data)) {
            is Result.Fail -> ConfirmPhoneVerificationCodeFail(result.cause.extractMessage())
            is Result.Success -> {
                // Nulling phone afterwards makes GetPhoneVerificationStateCommandHandler return
                // the phone-entry state, built from the user fetched here.
                userRepo.fetchUser(true)
                otpRepo.phone = null
                refreshOtpTimerScope.reset()
                ConfirmPhoneVerificationCodeSuccess
            }
        }
    }
}
