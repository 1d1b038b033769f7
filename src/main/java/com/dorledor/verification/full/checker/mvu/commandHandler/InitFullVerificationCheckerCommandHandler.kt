/*
 * Maps the user's verification status to events for the full-verification checker screen.
 * handleCommand runs as a cold flow: it reads the user id, fetches the status, and either emits a
 * final state or calls requestMode. requestMode starts verification and picks the automatic SumSub
 * path or the manual one. Both paths read the user id and API from the repo's tokenHolder and
 * verificationApi.
 */
package com.dorledor.verification.full.checker.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.push.permission.NotificationPermissionController
import com.dorledor.verification.full.checker.SumSubLaunchConfig
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerCommand
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEvent
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerState
import com.dorledor.verification.user.model.VerificationInitResponse
import com.dorledor.verification.user.model.VerificationStatusResponse
import com.dorledor.verification.user.repo.VerificationRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Passes the InitFullVerificationChecker class to FilteringHandlerToFlow, and handleCommand is
 * typed to accept only that command.
 */
class InitFullVerificationCheckerCommandHandler @Inject constructor(
    val repo: VerificationRepo,
    val notificationPermissionController: NotificationPermissionController,
    val resourcesInteractor: IResourcesInteractor,
) : FilteringHandlerToFlow<FullVerificationCheckerCommand.InitFullVerificationChecker, FullVerificationCheckerCommand, FullVerificationCheckerEvent>(
    FullVerificationCheckerCommand.InitFullVerificationChecker::class
) {

    /**
     * Runs initVerification once: a failed call emits the Error state, an AutoResponse emits a
     * SumSub launch config, and a ManualResponse emits OpenManualVerification.
     */
    private suspend fun FlowCollector<FullVerificationCheckerEvent>.requestMode() {
        val userId = repo.tokenHolder.getUserId()
        val initRes = repo.verificationApi.initVerification(userId).successValueOrNull()
        when {
            initRes == null -> emit(FullVerificationCheckerEvent.GotState(FullVerificationCheckerState.Error))

            initRes is VerificationInitResponse.AutoResponse -> {
                val auto = initRes.auto
                // Resolved once, when the event is built, and shown through the config as
                // successMessage.
                val requestedMessage = resourcesInteractor.getString(R.string.fbs_2_0_full_verification_requested_toast)

                emit(
                    FullVerificationCheckerEvent.OpenSumSubVerification(
                        SumSubLaunchConfig(
                            appToken = auto.accessToken,
                            countryCode = auto.countryCode,
                            successMessage = requestedMessage,
                            tokenProvider = {
                                runBlocking {
                                    // tokenProvider blocks its calling thread while it runs
                                    // initVerification again, so each call gets a fresh access
                                    // token. It returns an empty string if the call fails or gives
                                    // a non-automatic response.
                                    val uid = repo.tokenHolder.getUserId()
                                    (repo.verificationApi.initVerification(uid).successValueOrNull() as? VerificationInitResponse.AutoResponse)?.auto?.accessToken.orEmpty()
                                }
                            },
                            onComplete = {
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The callback returns at once, because the profile refresh
                                    // runs in a new, unowned IO scope that nothing cancels.
                                    repo.fetchVerificationProfile()
                                }
                            }
                        )
                    )
                )
            }

            initRes is VerificationInitResponse.ManualResponse -> emit(FullVerificationCheckerEvent.OpenManualVerification)
        }
    }

    /**
     * Nothing runs until the flow is collected, and each collection repeats both network calls.
     */
    override suspend fun handleCommand(command: FullVerificationCheckerCommand.InitFullVerificationChecker): Flow<FullVerificationCheckerEvent> = flow {
        val userId = repo.tokenHolder.getUserId()
        val checkRes = repo.verificationApi.getVerificationStatus(userId)
        val response = checkRes.successValueOrNull()

        when (response?.identityStatus) {
            null -> {
                // If the call succeeded but the status is still null, check throws
                // IllegalStateException, and the flow ends with that exception.
                check(checkRes is Result.Fail)
                // Only a LogicError carries a gRPC code. Any other cause leaves grpc null, so the
                // Error state is emitted.
                val error = checkRes.cause as? CoreNetworkError.LogicError
                val grpc = error?.error?.gRPCErrorCode

                // A logic error with code 30006 falls back to requesting the verification mode
                if (grpc == 30006) requestMode()
                else emit(FullVerificationCheckerEvent.GotState(FullVerificationCheckerState.Error))
            }

            VerificationStatusResponse.IdentityStatus.VERIFIED -> emit(FullVerificationCheckerEvent.GotState(FullVerificationCheckerState.Completed))

            // response is non-null here, since its status matched this branch.
            VerificationStatusResponse.IdentityStatus.LEVEL_REJECT -> emit(FullVerificationCheckerEvent.GotState(FullVerificationCheckerState.Banned(response!!.reason)))

            // The notifications flag is read when the event is emitted, so the state shows the
            // permission at that moment.
            VerificationStatusResponse.IdentityStatus.WAITING_DOCO_REVIEW -> emit(FullVerificationCheckerEvent.GotState(FullVerificationCheckerState.InProgress(notificationPermissionController.notificationsEnabled)))

            // These statuses mean verification is not finished, so the flow starts it again
            // through requestMode.
            VerificationStatusResponse.IdentityStatus.NONE, VerificationStatusResponse.IdentityStatus.WAITING_FOR_DOCS, VerificationStatusResponse.IdentityStatus.WAITING_FOR_SELFIE -> requestMode()
        }
    }
}
