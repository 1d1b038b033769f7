/*
 * Verifies the entered code for adding a phone number, using the countryCode, otp and phone held
 * in PhoneVerificationOtpRepo. The data is sent through userApi.checkPhoneCode, and the Result is
 * mapped to one event for the update function. A validation failure becomes an inline field error,
 * any other failure becomes a toast, and success becomes AddPhoneConfirmed, which navigates away.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeCommand
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEvent
import com.dorledor.userData.model.CheckCodeRequest
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

/**
 * The class passed to FilteringHandler is CheckAddCode, which matches the type of handleCommand's
 * parameter.
 */
internal class CheckAddCodeCommandHandler @Inject constructor(
    val phoneVerificationOtpRepo: PhoneVerificationOtpRepo,
    val timerScope: RefreshOtpTimerScope,
    val userRepo: UserRepo,
) :
    FilteringHandler<EnterConfirmationCodeCommand.CheckAddCode, EnterConfirmationCodeCommand, EnterConfirmationCodeEvent>(
        EnterConfirmationCodeCommand.CheckAddCode::class
    ) {

    override suspend fun handleCommand(command: EnterConfirmationCodeCommand.CheckAddCode): EnterConfirmationCodeEvent {
        val countryCode = phoneVerificationOtpRepo.countryCode
        val otp = phoneVerificationOtpRepo.otp
        // Without stored countryCode and otp, no request is made. A null message shows no toast but
        // still clears loading.
        if (countryCode == null || otp == null) return EnterConfirmationCodeEvent.OtpCodeConfirmationError(
            message = null
        )
        // A missing phone is not an error here; an empty string is sent instead.
        val phone = phoneVerificationOtpRepo.phone ?: ""
        val code = command.code
        // The user id is read from the token holder at call time. The request arguments are, in
        // order: countryCode, user id, entered code, phone and otp.
        val response =
            userRepo.userApi.checkPhoneCode(
                CheckCodeRequest(countryCode, userRepo.tokenHolder.getUserId(), code, phone, otp)
            )

        // Only CoreNetworkError.ValidationError produces a field error. Every other failure cause
        // produces a toast with the extracted message.
        return when (response) {
            is Result.Fail -> when (response.cause) {
                is CoreNetworkError.ValidationError -> {
                    EnterConfirmationCodeEvent.OtpCodeValidationError(
                        message = response.cause.extractMessage()
                    )
                }

                else -> EnterConfirmationCodeEvent.OtpCodeConfirmationError(
                    message = response.cause.extractMessage()
                )
            }

            is Result.Success -> {
                // On success the user is refreshed, the stored phone is cleared and the resend
                // timer is reset. countryCode and otp stay in the repo.
                userRepo.fetchUser(forceRefresh = true)
                phoneVerificationOtpRepo.phone = null
                timerScope.reset()
                EnterConfirmationCodeEvent.AddPhoneConfirmed
            }
        }
    }
}
