/*
 * Handles the RequestOtpCode command by calling the remove-phone-number endpoint for the current
 * user id and turning the outcome into an event. A failure becomes OtpCodeRequestError carrying
 * the message extracted from its cause. A success starts the shared resend timer and stores the
 * returned phone in the OTP repository, then reports OtpCodeRequested.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberCommand
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEvent
import com.dorledor.userData.model.RemovePhoneNumberRequest
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

internal class RequestOtpCodeCommandHandler @Inject constructor(
    private val phoneVerificationOtpRepo: PhoneVerificationOtpRepo,
    private val refreshOtpTimerScope: RefreshOtpTimerScope,
    private val userRepo: UserRepo,
) : FilteringHandler<ChangePhoneNumberCommand.RequestOtpCode, ChangePhoneNumberCommand, ChangePhoneNumberEvent>(ChangePhoneNumberCommand.RequestOtpCode::class) {

    override suspend fun handleCommand(command: ChangePhoneNumberCommand.RequestOtpCode) = requestOtpCode()

    /**
     * The request body is a default RemovePhoneNumberRequest, and the user id comes from the token
     * holder at call time.
     */
    private suspend fun requestOtpCode() =
        when (
            val result = userRepo.userApi.removePhoneNumber(
                userRepo.tokenHolder.getUserId(),
                RemovePhoneNumberRequest(),
            )
        ) {
            is Result.Fail    -> ChangePhoneNumberEvent.OtpCodeRequestError(
                result.cause.extractMessage()
            )
            is Result.Success -> {
                // The timer starts only on success, so a failed request leaves any countdown
                // untouched.
                refreshOtpTimerScope.start()
                // The phone is taken from the server response, not from the screen state, and is
                // kept for later OTP steps that read this repository.
                phoneVerificationOtpRepo.phone = result.value.phone
                ChangePhoneNumberEvent.OtpCodeRequested
            }
        }
}
