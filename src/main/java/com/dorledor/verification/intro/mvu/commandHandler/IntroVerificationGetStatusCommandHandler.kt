/*
 * Loads what the intro screen needs and reports it as a single InitSuccess event. It first
 * requests the remote verification status, then reads the cached user and profile values. A
 * warning is chosen from a rejection reason or a pending-ID check. Stored express form data and
 * the user's registration date decide whether full data counts as loaded. That result and the ID
 * status then pick the express button label.
 */
package com.dorledor.verification.intro.mvu.commandHandler

import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.express.mvu.commandHandler.util.ExpressVerificationFormStorage
import com.dorledor.verification.intro.mvu.IntroVerificationCommand
import com.dorledor.verification.intro.mvu.IntroVerificationEvent
import com.dorledor.verification.user.model.VerificationProfileResponse.BasicStatus
import com.dorledor.verification.user.model.VerificationProfileResponse.IdStatus
import com.dorledor.verification.user.model.VerificationStatusResponse.IdentityStatus
import com.dorledor.verification.user.repo.VerificationRepo
import javax.inject.Inject

class IntroVerificationGetStatusCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val userRepo: UserRepo,
    private val expressVerificationFormStorage: ExpressVerificationFormStorage,
    private val verificationRepo: VerificationRepo,
) : FilteringHandler<IntroVerificationCommand.Init, IntroVerificationCommand, IntroVerificationEvent>(IntroVerificationCommand.Init::class) {

    override suspend fun handleCommand(command: IntroVerificationCommand.Init): IntroVerificationEvent {
        // The call can yield null, and a null result only disables the rejection branch below; the
        // handler still returns InitSuccess.
        val verificationStatus = verificationRepo.verificationApi.getVerificationStatus(
            userId = verificationRepo.tokenHolder.getUserId()
        ).successValueOrNull()

        val userData = userRepo.user.value
        val profile = verificationRepo.profile.value
        // True when basic verification is not accepted while the ID check is still pending.
        val shouldShowIdNotPassed = profile.basicStatus != BasicStatus.ACCEPTED && profile.idStatus == IdStatus.PENDING

        // Rejection wins: its reason is shown as a non-neutral warning even if the ID check is
        // pending. The in-progress notice is neutral, and otherwise there is no warning.
        val (warningMessage, isWarningNeutral) = when {
            verificationStatus?.identityStatus == IdentityStatus.LEVEL_REJECT -> verificationStatus.reason to false
            shouldShowIdNotPassed -> resourcesInteractor.getString(R.string.fbs_2_0_full_verification_in_progress_notification) to true
            else -> null to false
        }

        // Stored form data counts only when both a non-empty name and a non-zero date were saved.
        val hasPredefinedData = expressVerificationFormStorage.createStorage().restoreString("predefinedName", "").orEmpty().isNotEmpty()
                && expressVerificationFormStorage.createStorage().restoreLong(0L, "predefinedDate") != 0L
        // A registration date equal to the epoch is treated as no user data from the network.
        val hasNetworkUserData = userData.registrationDate.date != DateRfc.EPOCH
        // For userType "trader" only the stored form data counts; any other user also qualifies
        // through the registration date.
        val fullDataLoaded = when (userData.userType) {
            "trader" -> hasPredefinedData
            else -> hasPredefinedData || hasNetworkUserData
        }
        // Example: NONE without data gives get_verified_button, and NONE with data gives
        // continue_button. STARTED without data gives get_verified_button, while STARTED with data
        // falls to try_services_button. PENDING without data also gives try_services_button.
        val expressVerificationText = resourcesInteractor.getString(
            if (profile.idStatus in listOf(IdStatus.NONE, IdStatus.STARTED) && !fullDataLoaded) {
                R.string.fbs_2_0_get_verified_button
            } else if (profile.idStatus != IdStatus.STARTED && fullDataLoaded) {
                R.string.fbs_2_0_verification_continue_button
            } else {
                R.string.fbs_2_0_express_verification_try_services_button
            }
        )

        // The ID status is read again from the profile here, not from the earlier snapshot, so it
        // reflects the value at return time.
        return IntroVerificationEvent.InitSuccess(
            idVerificationStatus = verificationRepo.profile.value.idStatus,
            warningMessage = warningMessage,
            expressVerificationButtonText = expressVerificationText,
            isWarningNeutral = isWarningNeutral,
        )
    }
}
