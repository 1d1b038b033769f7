/*
 * Requests a fresh confirmation code, with the request chosen by screen type. REMOVE_NUMBER calls
 * removePhoneNumber with a default RemovePhoneNumberRequest, and NEW_NUMBER calls requestCode with
 * the stored countryCode and otp. On success the returned phone is saved to the repo and the timer
 * scope is started. On failure the result is a GetNewCodeError carrying a toast message.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeType
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeCommand
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEvent
import com.dorledor.userData.model.RemovePhoneNumberRequest
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

internal class GetNewCodeCommandHandler @Inject constructor(
    val resourcesInteractor: IResourcesInteractor,
    val phoneVerificationOtpRepo: PhoneVerificationOtpRepo,
    val timerScope: RefreshOtpTimerScope,
    val userRepo: UserRepo,
) : FilteringHandler<EnterConfirmationCodeCommand.GetNewCode, EnterConfirmationCodeCommand, EnterConfirmationCodeEvent>(
    EnterConfirmationCodeCommand.GetNewCode::class
) {
    override suspend fun handleCommand(
        command: EnterConfirmationCodeCommand.GetNewCode
    ): EnterConfirmationCodeEvent {
        // Both branches yield a Result, so codeResponse can be matched below whichever request was
        // made.
        val codeResponse = run {
            when (command.type) {
                // Removal needs no stored values; only the user id from the token holder is sent.
                EnterConfirmationCodeType.REMOVE_NUMBER -> userRepo.userApi.removePhoneNumber(
                    userRepo.tokenHolder.getUserId(),
                    RemovePhoneNumberRequest()
                )
                EnterConfirmationCodeType.NEW_NUMBER -> {
                    val countryCode = phoneVerificationOtpRepo.countryCode
                    val otp = phoneVerificationOtpRepo.otp
                    // `run` is inline, so this returns from handleCommand itself and skips the
                    // request entirely.
                    if (countryCode == null || otp == null) return EnterConfirmationCodeEvent.GetNewCodeError(
                        message = resourcesInteractor
                            .getString(R.string.fbs_2_0_phone_number_screen_failed_send_code_toast)
                    )
                    userRepo.requestCode(countryCode, otp)
                }
            }
        }

        // The stored-value check above and a Fail with a blank message both produce the same
        // generic toast text.
        return when (codeResponse) {
            // A blank server message falls back to the generic failure text
            is Result.Fail -> EnterConfirmationCodeEvent.GetNewCodeError(
                message = codeResponse.cause.extractMessage().takeIf { it.isNotBlank() }
                    ?: resourcesInteractor.getString(R.string.fbs_2_0_phone_number_screen_failed_send_code_toast)
            )
            is Result.Success -> {
                // This overwrites any earlier phone. CheckAddCode later sends this value as phone,
                // and CheckCancelCode sends it as hash.
                phoneVerificationOtpRepo.phone = codeResponse.value.phone
                // The timer is started only on success. A failed request leaves it untouched.
                timerScope.start()
                EnterConfirmationCodeEvent.GetNewCodeSuccess
            }
        }
    }
}
