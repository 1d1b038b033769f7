/*
 * Requests a fresh verification code for the phone already stored in PhoneVerificationOtpRepo. On
 * success it restarts the resend timer and stores the request id and phone returned by the server.
 * It runs only once countryCode and otp are both set; otherwise it fails with an empty message.
 * handleCommand just delegates to processCommand.
 */
package com.dorledor.verification.phone.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand.GetNewPhoneVerificationCode
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.GetNewPhoneVerificationCodeFail
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent.GetNewPhoneVerificationCodeSuccess
import javax.inject.Inject

class GetNewPhoneVerificationCodeCommandHandler @Inject constructor(
    private val otpRepo: PhoneVerificationOtpRepo,
    private val refreshOtpTimerScope: RefreshOtpTimerScope,
    private val userRepo: UserRepo
) : FilteringHandler<GetNewPhoneVerificationCode, PhoneVerificationCommand, PhoneVerificationEvent>(GetNewPhoneVerificationCode::class) {
    override suspend fun handleCommand(command: GetNewPhoneVerificationCode): PhoneVerificationEvent {
        return processCommand()
    }

    private suspend fun processCommand(): PhoneVerificationEvent {
        val type = otpRepo.countryCode
        val transactionId = otpRepo.otp
        // otp is not sent with this request, yet a null otp still makes the command fail.
        if (type == null || transactionId == null) return GetNewPhoneVerificationCodeFail("")
        return when (val result = userRepo.requestCode(type = type, phone = otpRepo.phone.orEmpty())) {
            is Result.Fail -> GetNewPhoneVerificationCodeFail(result.cause.extractMessage())
            is Result.Success -> {
                // The server's requestId replaces otp, so a later confirmation sends the newest id
                // as transactionId. The phone the server returns replaces the stored one.
                refreshOtpTimerScope.start()
                otpRepo.otp = result.value.requestId
                otpRepo.phone = result.value.phone
                GetNewPhoneVerificationCodeSuccess
            }
        }
    }
}
