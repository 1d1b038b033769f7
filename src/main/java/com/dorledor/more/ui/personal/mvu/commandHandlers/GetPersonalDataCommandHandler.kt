/*
 * Builds the whole personal-data screen state in one pass. It fetches the user and stops with
 * GetPersonalDataFail if that fetch fails. Otherwise it merges the user response with the
 * contract's country and item list, the phone-changing verification flag and the biometric
 * authenticator's state into PersonalState.PersonalData, and returns that in
 * GetPersonalDataSuccess. The phone steps match the ones ListenPersonalUserUpdatesCommandHandler
 * applies to live updates.
 */
package com.dorledor.more.ui.personal.mvu.commandHandlers

import android.content.Context
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.uikit.utils.getPhoneNumberUtil
import com.dorledor.more.ui.personal.PersonalDataContract
import com.dorledor.more.ui.personal.common.formatBillingAddress
import com.dorledor.more.ui.personal.common.formatPhoneNumber
import com.dorledor.more.ui.personal.common.mapConfirmationMethod
import com.dorledor.more.ui.personal.mvu.PersonalCommand
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.more.ui.personal.mvu.PersonalState
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.biometric.BiometricAuthenticator
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject

class GetPersonalDataCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val biometricAuthenticator: BiometricAuthenticator,
    private val personalDataContract: PersonalDataContract,
    private val verificationRepo: IVerificationRepo,
    @ApplicationContext private val context: Context,
) : FilteringHandler<PersonalCommand.GetPersonalData, PersonalCommand, PersonalEvent>(
    commandClass = PersonalCommand.GetPersonalData::class,
) {

    override suspend fun handleCommand(command: PersonalCommand.GetPersonalData): PersonalEvent {
        return loadPersonalData()
    }

    private suspend fun loadPersonalData(): PersonalEvent {
        // The return inside the Fail branch leaves the function at once, so no partial
        // PersonalData is ever built from a failed fetch.
        val userResponse = when (val result = userRepo.fetchUser(true)) {
            is Result.Success -> result.value
            is Result.Fail -> return PersonalEvent.GetPersonalDataFail
        }

        val phoneNumberUtil = getPhoneNumberUtil(context)

        // phoneVerificationRequired and smsAvailable both come from isPhoneVerified, while
        // phoneVerified comes from the verification repo's phone-changing flag instead.
        // biometryVisible checks the biometric manager, and biometryEnabled asks the
        // authenticator.
        val personalData = PersonalState.PersonalData(
            country = personalDataContract.getUserCountryName(),
            address = formatBillingAddress(userResponse.billingAddress, resourcesInteractor),
            phone = userResponse.takeIf { it.isPhoneVerified }
                ?.let { formatPhoneNumber(it) }
                ?.let { phone ->
                    try {
                        // A phone is shown only when the user's phone is verified. The locale name
                        // is passed to libphonenumber as the default region, which applies when
                        // the formatted number has no international prefix.
                        val number = phoneNumberUtil.parse(phone, resourcesInteractor.getLocaleName())
                        // INTERNATIONAL format gives a leading plus and country code with grouped
                        // digits, whatever region the number was parsed with.
                        phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                    } catch (e: Throwable) {
                        // Any parse or format failure hides the phone by leaving it null instead
                        // of failing the whole load.
                        null
                    }
                },
            phoneVerificationRequired = !userResponse.isPhoneVerified,
            phoneVerified = verificationRepo.isVerified(VerificationTarget.PHONE_CHANGING),
            confirmationMethod = mapConfirmationMethod(userResponse),
            // 0 is the status for available biometric authentication
            biometryVisible = biometricAuthenticator.biometricManager.canAuthenticate() == 0,
            biometryEnabled = biometricAuthenticator.isBiometricAvailable(),
            items = personalDataContract.getPersonalItems(),
            smsAvailable = userResponse.isPhoneVerified,
        )

        return PersonalEvent.GetPersonalDataSuccess(
            data = personalData,
        )
    }
}
