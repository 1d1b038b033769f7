/*
 * Requests a verification code for the phone number the user typed. The input is parsed with the
 * phone number utility, and its country calling code and national number are sent through
 * UserRepo.requestCode. On success the resend timer starts and the number is recorded in
 * PhoneVerificationOtpRepo, where GetPreVerifiedPhoneNumberCommandHandler reads it back. Every
 * path returns either OtpCodeSent or OtpCodeSentError.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers

import android.content.Context

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.uikit.utils.getPhoneNumberUtil
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberCommand
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberCommand.RequestOtpCode
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEvent
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

internal class RequestOtpCodeCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val phoneVerificationOtpRepo: PhoneVerificationOtpRepo,
    private val refreshOtpTimerScope: RefreshOtpTimerScope,
    private val resourcesInteractor: IResourcesInteractor,
    @ApplicationContext val context: Context
) : FilteringHandler<RequestOtpCode, EnterNewPhoneNumberCommand, EnterNewPhoneNumberEvent>(
    RequestOtpCode::class
) {
    override suspend fun handleCommand(command: RequestOtpCode): EnterNewPhoneNumberEvent {
        val phoneNumberUtil = getPhoneNumberUtil(context)

        val phoneNumber = try {
            // The user's country code from UserRepo serves as the default region, so input without
            // a leading plus is read as a number of that region.
            phoneNumberUtil.parse(
                command.phone,
                userRepo.user.value.countryCode
            )
        } catch (e: Exception) {
            // Any parse failure ends here with the exception's message, which may be empty, and no
            // request is sent.
            return EnterNewPhoneNumberEvent.OtpCodeSentError(
                e.localizedMessage.orEmpty()
            )
        }

        val countryCode = phoneNumber.countryCode
        val nationalNumber = phoneNumber.nationalNumber.toString()

        when (val result = userRepo.requestCode(
            countryCode,
            nationalNumber
        )) {
            is Result.Success -> {
                // The timer starts and the number is stored only after the server accepts the
                // request; a failed request leaves the repo unchanged.
                refreshOtpTimerScope.start()
                // The stored phone comes from the server response, while countryCode and otp keep
                // the parsed parts.
                val phone = result.value.phone
                phoneVerificationOtpRepo.phone = phone
                phoneVerificationOtpRepo.countryCode = countryCode
                // otp receives the national number as text, the same value sent to requestCode
                // above.
                phoneVerificationOtpRepo.otp = phoneNumber.nationalNumber.toString()
                return EnterNewPhoneNumberEvent.OtpCodeSent
            }
            is Result.Fail -> {
                // Falls back to a generic message when the error carries no text
                val error = result.cause.extractMessage().ifBlank {
                    resourcesInteractor.getString(R.string.fbs_2_0_phone_number_screen_failed_send_code_toast)
                }
                return EnterNewPhoneNumberEvent.OtpCodeSentError(error)
            }
        }
    }
}
