/*
 * Confirms the code for removing the current phone number. It sends the user id together with the
 * stored phone as hash. Failures are mapped the same way as in the add flow. On success it
 * refreshes the user, clears phone, countryCode and otp in the repo, resets the timer scope, and
 * returns RemovePhoneConfirmed with a localized toast text.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeCommand
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEvent
import com.dorledor.userData.model.CheckCancelCodeRequest
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

/**
 * resourcesInteractor is used only to build the success toast text.
 */
internal class CheckCancelCodeCommandHandler @Inject constructor(
    val resourcesInteractor: IResourcesInteractor,
    val phoneVerificationOtpRepo: PhoneVerificationOtpRepo,
    val timerScope: RefreshOtpTimerScope,
    val userRepo: UserRepo,
) :
    FilteringHandler<EnterConfirmationCodeCommand.CheckCancelCode, EnterConfirmationCodeCommand, EnterConfirmationCodeEvent>(
        EnterConfirmationCodeCommand.CheckCancelCode::class
    ) {
    override suspend fun handleCommand(command: EnterConfirmationCodeCommand.CheckCancelCode): EnterConfirmationCodeEvent {
        // Unlike the add flow, this calls the API directly and needs no stored countryCode or otp. An
        // empty phone is sent when none is stored.
        val response = userRepo.userApi.checkCancelCode(
            userRepo.tokenHolder.getUserId(),
            CheckCancelCodeRequest(
                code = command.code,
                hash = phoneVerificationOtpRepo.phone ?: ""
            )
        )

        // A ValidationError ends up in state as a field error. Any other cause becomes a toast,
        // unless its extracted message is null.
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
                // The user is force-refreshed before the repo values are cleared and the timer is
                // reset.
                userRepo.fetchUser(forceRefresh = true)
                phoneVerificationOtpRepo.phone = null
                // Clearing countryCode and otp makes CheckAddCode and a NEW_NUMBER GetNewCode fail
                // early until both are set again.
                phoneVerificationOtpRepo.countryCode = null
                phoneVerificationOtpRepo.otp = null
                // The timer is reset only after a confirmed removal; on failure it keeps running.
                timerScope.reset()
                // The phoneNumber field carries a string-resource text rather than a number. The
                // update shows it as a ShowToast and then emits NavigateToEnterNewNumber.
                EnterConfirmationCodeEvent.RemovePhoneConfirmed(
                    phoneNumber = resourcesInteractor.getString(R.string.fbs_2_0_phone_number_screen_previous_number_deleted_toast)
                )
            }
        }
    }
}
