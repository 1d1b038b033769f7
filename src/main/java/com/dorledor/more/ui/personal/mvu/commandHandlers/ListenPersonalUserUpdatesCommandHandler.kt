/*
 * Keeps the personal screen current after the first load. For a ListenUserUpdates command it
 * returns a flow that rebuilds the country, address, phone and confirmation method each time the
 * stored user or the phone-changing verification status emits. It uses the same steps as
 * GetPersonalDataCommandHandler, but carries no biometry, item or SMS fields.
 */
package com.dorledor.more.ui.personal.mvu.commandHandlers

import android.content.Context
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.uikit.utils.getPhoneNumberUtil
import com.dorledor.more.ui.personal.PersonalDataContract
import com.dorledor.more.ui.personal.common.formatBillingAddress
import com.dorledor.more.ui.personal.common.formatPhoneNumber
import com.dorledor.more.ui.personal.common.mapConfirmationMethod
import com.dorledor.more.ui.personal.mvu.PersonalCommand
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

class ListenPersonalUserUpdatesCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val personalDataContract: PersonalDataContract,
    private val verificationRepo: IVerificationRepo,
    @ApplicationContext private val context: Context,
) : FilteringHandlerToFlow<PersonalCommand.ListenUserUpdates, PersonalCommand, PersonalEvent>(PersonalCommand.ListenUserUpdates::class) {

    /**
     * The flow is only returned here and is collected by the caller, so nothing is observed until
     * that collection starts.
     */
    override suspend fun handleCommand(command: PersonalCommand.ListenUserUpdates): Flow<PersonalEvent> {
        // User values whose id is 0L are dropped, so no update event is built from them.
        val userFlow = userRepo.user.filter { it.id != 0L }

        val verificationFlow = verificationRepo.observeStatus(
            target = VerificationTarget.PHONE_CHANGING,
        )

        // combine waits until both flows have emitted at least once. After that it fires on every
        // later emission of either one, pairing it with the latest value of the other.
        return combine(userFlow, verificationFlow) { userData, isPhoneChanging ->
            val phoneNumberUtil = getPhoneNumberUtil(context)
            // Country comes from the contract on every emission, not from userData, so it is
            // re-read even when only the verification status changes.
            PersonalEvent.UpdateUserData(
                country = personalDataContract.getUserCountryName(),
                address = formatBillingAddress(userData.billingAddress, resourcesInteractor),
                phone = userData.takeIf { it.isPhoneVerified }
                    ?.let { formatPhoneNumber(it) }
                    ?.let { phone ->
                        try {
                            // The phone is parsed again on each emission, with the locale name as
                            // the default region for numbers that have no international prefix.
                            val number = phoneNumberUtil.parse(phone, resourcesInteractor.getLocaleName())
                            phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                        } catch (e: Throwable) {
                            // A failed parse only nulls the phone in this emission; the flow keeps
                            // running and later user updates are still handled.
                            null
                        }
                    },
                phoneVerificationRequired = !userData.isPhoneVerified,
                phoneVerified = isPhoneChanging,
                confirmationMethod = mapConfirmationMethod(userData),
            )
        }
    }
}
