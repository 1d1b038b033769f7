/*
 * Turns each confirm-email command into a cold flow of ConfirmEmailByHashEvent values, reading the
 * user and confirmation endpoints from UserRepo and the server event stream from
 * FrontEventsStreamManager. Init and GetNewLink first emit a one-off outcome. They then mirror the
 * resend countdown held by EmailVerificationStatusHolder as button-status events. Confirm sends
 * the link hash and chooses between signed-in and signed-out outcomes based on
 * IAuthInteractor.hasValidToken. Resource strings are read through IResourcesInteractor, and the
 * confirmed-toast text is cached once and shared by several branches.
 */
package com.dorledor.verification.email.confirm.mvu.commandHandler

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.error.errorCodeOf
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.userData.model.ConfirmEmailByHashRequest
import com.dorledor.userData.model.ConfirmEmailRequest
import com.dorledor.userData.repo.UserRepo
import com.dorledor.userData.repo.getUserOrFetch
import com.dorledor.utils.validation.Validation
import com.dorledor.verification.email.common.EmailVerificationStatusHolder
import com.dorledor.verification.email.common.VerificationEmailDataContract
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailCommand
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailState
import frontevents.GrpcPublic
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.pellaza.pa.id.R

@StabilityInferred(parameters = 0)
internal class ConfirmEmailCommandHandler @Inject constructor(
    private val authInteractor: IAuthInteractor,
    private val userRepo: UserRepo,
    private val verificationStatusHolder: EmailVerificationStatusHolder,
    private val resourcesInteractor: IResourcesInteractor,
    private val frontEventsStreamManager: FrontEventsStreamManager,
    private val dataContract: VerificationEmailDataContract
) : FilteringHandlerToFlow<ConfirmEmailCommand, ConfirmEmailCommand, ConfirmEmailByHashEvent>(ConfirmEmailCommand::class) {

    /**
     * Kept as a Lazy rather than a plain String, so the resource is looked up on the first .value
     * read and the same string is reused by every later branch and call.
     */
    private val emailVerifiedMessage =  lazy { resourcesInteractor.getString(R.string.fbs_2_0_email_confirmed_toast) }

    /**
     * Every branch only builds a flow, so no request or state change happens until the caller
     * collects the returned flow.
     */
    override suspend fun handleCommand(command: ConfirmEmailCommand): Flow<ConfirmEmailByHashEvent> {
        return when (command) {
            is ConfirmEmailCommand.Init -> {
                flow {
                    // false here marks the NeedToSendLink state as not expired, unlike the
                    // expired-link branch of Confirm, which passes true.
                    needToSendLinkState(isNeedToSendLink = false)
                }
            }
            is ConfirmEmailCommand.GetNewLink -> {
                flow {
                    // Checked before any network call, so an invalid address emits only
                    // InvalidEmail and ends the flow without touching the timer.
                    if (!Validation.isValidEmail(command.email)) {
                        val message = resourcesInteractor.getString(R.string.pa_new_auth_invalid_email_error)
                        emit(ConfirmEmailByHashEvent.InvalidEmail(error = message))
                        return@flow
                    }
                    // The user id comes from the token holder. Only the old email is trimmed;
                    // newEmail is sent exactly as given.
                    val response = userRepo.userApi.confirmEmail(
                        userId = userRepo.tokenHolder.getUserId(),
                        data = ConfirmEmailRequest(
                            oldEmail = command.email.trim(), newEmail = command.newEmail
                        )
                    )
                    when (response) {
                        is Result.Success -> {
                            emit(
                                ConfirmEmailByHashEvent.GetNewLinkSuccess(
                                    message = resourcesInteractor.getString(R.string.fbs_2_0_confirmation_link_sent_toast)
                                )
                            )
                            // The success event is emitted first, and then the holder's timer
                            // finish time is updated so the countdown below reflects the new send.
                            verificationStatusHolder.updateTimerFinishTime()
                        }
                        is Result.Fail -> {
                            // If no message can be extracted from the cause, the generic error
                            // string is shown instead, so the emitted message is never left empty
                            // by this step.
                            val message = extractMessage(response.cause)
                                .ifEmpty { resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
                            emit(ConfirmEmailByHashEvent.GetNewLinkFail(message = message))
                            // Error 34017 starts the resend timer
                            if (response.cause.errorCodeOf() == 34017) {
                                verificationStatusHolder.startTimer()
                            } else {
                                // Any other error code ends the flow here, so the button does not
                                // switch to countdown mode.
                                return@flow
                            }
                        }
                    }
                    // Reached after a success or after error 34017. Each countdown value becomes a
                    // button status: null gives Enabled, and any other value gives Timer showing
                    // that value as text. The flow keeps emitting for as long as observeCountdown
                    // does.
                    verificationStatusHolder.observeCountdown().collect { timer ->
                        val buttonStatus = if (timer == null) {
                            ConfirmEmailState.ButtonStatus.Enabled
                        } else {
                            ConfirmEmailState.ButtonStatus.Timer(text = timer)
                        }
                        emit(
                            ConfirmEmailByHashEvent.UpdateButtonStatus(status = buttonStatus
                            )
                        )
                    }
                }
            }
            is ConfirmEmailCommand.Confirm -> {
                flow {
                    // The hash is sent whether or not the user is signed in; the token check only
                    // decides how the response is reported.
                    val response = userRepo.userApi.confirmEmailByHash(
                        ConfirmEmailByHashRequest(hash = command.hash)
                    )
                    // 34011: email already confirmed; 34012 and 34013: the link can no longer be used
                    if (!authInteractor.hasValidToken()) {
                        when (response) {
                            is Result.Fail -> {
                                // The safe cast makes any cause other than LogicError produce a
                                // null code, which falls through to the generic error state.
                                val grpcError = response.cause as? CoreNetworkError.LogicError
                                when (val errorCode = grpcError?.error?.gRPCErrorCode) {
                                    34013, 34012 -> {
                                        val message = resourcesInteractor.getString(R.string.fbs_2_0_confirmation_link_expired_notification)
                                        emit(
                                            ConfirmEmailByHashEvent.LinkExpiredUnauthorized(message = message
                                            )
                                        )
                                    }
                                    34011 -> {
                                        // For a signed-out user, a link that was already used
                                        // reports the same confirmed message as a fresh success.
                                        val message = emailVerifiedMessage.value
                                        emit(
                                            ConfirmEmailByHashEvent.EmailConfirmedUnauthorized(message = message
                                            )
                                        )
                                    }
                                    else -> {
                                        // Unrecognised codes and non-logic errors both end in the
                                        // Error screen state.
                                        emit(
                                            ConfirmEmailByHashEvent.GotState(state = ConfirmEmailState.Error)
                                        )
                                    }
                                }
                            }
                            is Result.Success -> {
                                val message = emailVerifiedMessage.value
                                emit(
                                    ConfirmEmailByHashEvent.EmailConfirmedUnauthorized(message = message
                                    )
                                )
                            }
                        }
                    } else {
                        when (response) {
                            is Result.Fail -> {
                                val grpcError = response.cause as? CoreNetworkError.LogicError
                                when (val errorCode = grpcError?.error?.gRPCErrorCode) {
                                    // A signed-in user with an expired or unusable link is sent to
                                    // the send-link screen marked as expired. That call then keeps
                                    // streaming the countdown.
                                    34013, 34012 -> needToSendLinkState(isNeedToSendLink = true)
                                    // Both the already-confirmed code and a success lead to a
                                    // fresh user fetch, so the outcome follows the server's
                                    // emailVerified flag rather than the confirm response alone.
                                    34011 -> checkUserAndConfirm()
                                    else -> {
                                        emit(
                                            ConfirmEmailByHashEvent.GotState(
                                                state = ConfirmEmailState.Error
                                            )
                                        )
                                    }
                                }
                            }
                            is Result.Success -> checkUserAndConfirm()
                        }
                    }
                }
            }
            is ConfirmEmailCommand.ListenEmailConfirmation -> {
                // Only data items of the email-confirmed type pass the filter, and each one
                // becomes an EmailConfirmed event. This flow emits as often as the server stream
                // sends such events.
                frontEventsStreamManager.frontEvents
                    .filterDataOnly()
                    .filter { it.type == GrpcPublic.EventType.EventUserEmailConfirmed }
                    .map {
                        val message = getAuthorizedConfirmedMessage()
                        ConfirmEmailByHashEvent.EmailConfirmed(message = message)
                    }
            }
        }
    }

    /**
     * Falls back to the shared confirmed-toast text when the data contract returns null. Otherwise
     * the string returned by onEmailConfirmed is used as the message itself.
     */
    suspend fun getAuthorizedConfirmedMessage(): String {
        val email = dataContract.onEmailConfirmed()
        return if (email == null) {
            emailVerifiedMessage.value
        } else {
            email
        }
    }

    private suspend fun FlowCollector<ConfirmEmailByHashEvent>.checkUserAndConfirm() {
        // forceRefresh is true so that a cached user with a stale emailVerified flag is not used.
        val result = userRepo.fetchUser(forceRefresh = true)
        when (result) {
            is Result.Success -> {
                val user = result.value
                if (user.emailVerified) {
                    val message = getAuthorizedConfirmedMessage()
                    emit(
                        ConfirmEmailByHashEvent.EmailConfirmedAuthorized(message = message)
                    )
                } else {
                    // If the refreshed user is still unverified, stored auth is cleared and the
                    // signed-out confirmation event is emitted instead of the signed-in one.
                    authInteractor.clearAuth()
                    val message = emailVerifiedMessage.value
                    emit(
                        ConfirmEmailByHashEvent.EmailConfirmedUnauthorized(message = message
                        )
                    )
                }
            }
            is Result.Fail -> emit(
                ConfirmEmailByHashEvent.GotState(state = ConfirmEmailState.Error)
            )
        }
    }

    /**
     * Emits the send-link state once and then streams countdown button updates, so callers receive
     * a state event followed by an open-ended series of UpdateButtonStatus events.
     */
    private suspend fun FlowCollector<ConfirmEmailByHashEvent>.needToSendLinkState(
        isNeedToSendLink: Boolean
    ) {
        // A failed fetch becomes null here, and the email shown is then the empty string rather
        // than an error.
        val user = userRepo.getUserOrFetch().successValueOrNull()
        val userEmail = user?.email ?: ""
        // The state always starts with an Enabled button; a running countdown overrides it with
        // the first value from the collect below.
        emit(
            ConfirmEmailByHashEvent.GotState(
                state = ConfirmEmailState.NeedToSendLink(
                    buttonStatus = ConfirmEmailState.ButtonStatus.Enabled,
                    email = userEmail,
                    isExpired = isNeedToSendLink,
                    isStepLabelVisible = dataContract.isVerificationIncomplete()
                )
            )
        )
        // Uses the same null-means-Enabled mapping as the GetNewLink branch, so both screens show
        // the button the same way for a given countdown value.
        verificationStatusHolder.observeCountdown().collect { timer ->
            val buttonStatus = if (timer == null) {
                ConfirmEmailState.ButtonStatus.Enabled
            } else {
                ConfirmEmailState.ButtonStatus.Timer(text = timer)
            }
            emit(
                ConfirmEmailByHashEvent.UpdateButtonStatus(status = buttonStatus
                )
            )
        }
    }
}
