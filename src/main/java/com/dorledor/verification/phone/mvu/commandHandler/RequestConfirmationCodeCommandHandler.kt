/*
 * Handles the RequestConfirmationCode command by parsing the entered phone number, asking the user
 * repo to send a code, and turning the outcome into a success or error event. The user's country
 * is the default region for parsing. A parse exception and a failed request both end as
 * RequestConfirmationCodeError. On success it starts the OTP refresh timer, then records the
 * returned request id, the country code and the national number in the OTP repo.
 */
package com.dorledor.verification.phone.mvu.commandHandler

import android.content.Context
import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.uikit.utils.getPhoneNumberUtil
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class RequestConfirmationCodeCommandHandler @Inject constructor(
    val userRepo: UserRepo,
    val phoneVerificationOtpRepo: PhoneVerificationOtpRepo,
    val refreshOtpTimerScope: RefreshOtpTimerScope,
    @ApplicationContext val context: Context
) : FilteringHandler<PhoneVerificationCommand.RequestConfirmationCode,
        PhoneVerificationCommand, PhoneVerificationEvent>(PhoneVerificationCommand.RequestConfirmationCode::class) {

    override suspend fun handleCommand(command: PhoneVerificationCommand.RequestConfirmationCode): PhoneVerificationEvent {

        // Parse the entered number, using the user's country as the default region
        val number = try {
            getPhoneNumberUtil(context).parse(command.phone, userRepo.userState.value.country)
        } catch (e: Exception) {
            // Any parse exception returns early with its localized message, or an empty string
            // when that message is null, so no code request is made.
            return PhoneVerificationEvent.RequestConfirmationCodeError(e.localizedMessage.orEmpty())
        }
        val countryCode = number.countryCode
        // nationalNumber is a Long, so its text has no leading zeros. For "+44 20 7946 0000" this
        // gives countryCode 44 and phone "2079460000".
        val phone = number.nationalNumber.toString()

        val requestConfirmationCodeResult = userRepo.requestCode(countryCode, phone)

        return when (requestConfirmationCodeResult) {
            is Result.Fail -> PhoneVerificationEvent.RequestConfirmationCodeError(
                requestConfirmationCodeResult.cause.extractMessage()
            )
            is Result.Success -> {
                refreshOtpTimerScope.start()
                phoneVerificationOtpRepo.otp = requestConfirmationCodeResult.value.requestId
                phoneVerificationOtpRepo.countryCode = countryCode
                phoneVerificationOtpRepo.phone = phone
                // The success text is rebuilt from the parsed parts, so the example above becomes
                // "+442079460000", whatever spacing the user typed.
                PhoneVerificationEvent.RequestConfirmationCodeSuccess("+$countryCode$phone")
            }
        }
    }
}
