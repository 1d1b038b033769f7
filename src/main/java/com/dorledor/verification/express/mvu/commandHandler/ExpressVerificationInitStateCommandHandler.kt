/*
 * Turns express-verification commands into event flows. Initialising builds the
 * name-and-birth-date form from the cached user, falling back to the draft values kept in the form
 * storage, and then keeps listening to the verification profile for a denying status. Saving runs
 * three remote calls at once and emits completion, plain success or failure depending on all three
 * results and on whether express verification is still required. Pre-saving writes the draft name
 * and date to local storage so a later init can restore them, and emits nothing.
 */
package com.dorledor.verification.express.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.error.errorCodeOf
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.dateUtils.DateFormats
import com.pellaza.dateUtils.withUtcTimeZone
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.userData.model.UpdateUserNameRequest
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.express.mvu.ExpressVerificationCommand
import com.dorledor.verification.express.mvu.ExpressVerificationEvent
import com.dorledor.verification.express.mvu.ExpressVerificationState
import com.dorledor.verification.express.mvu.commandHandler.util.ExpressVerificationFormStorage
import com.dorledor.verification.user.model.UpdateBirthDateRequest
import com.dorledor.verification.user.repo.VerificationRepo
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Handles every ExpressVerificationCommand subtype; each branch of handleCommand returns its own
 * flow of events.
 */
internal class ExpressVerificationInitStateCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val userRepo: UserRepo,
    private val formStorage: ExpressVerificationFormStorage,
    private val verificationRepo: VerificationRepo,
) : FilteringHandlerToFlow<ExpressVerificationCommand, ExpressVerificationCommand, ExpressVerificationEvent>(ExpressVerificationCommand::class) {

    override suspend fun handleCommand(command: ExpressVerificationCommand): Flow<ExpressVerificationEvent> =
        when (command) {
            is ExpressVerificationCommand.InitState -> {
                val user = userRepo.user.value
                // A birth date that is the very DateRfc.EPOCH instance (identity check) counts as
                // unset, and so does a stored 0L. With neither present, birthDateMillis is null,
                // so the date text becomes "" and the button stays disabled.
                val birthDateMillis = user.birthDate.takeIf {
                    it.date !== DateRfc.EPOCH
                }?.date?.time ?: formStorage.createStorage().restoreLong(0L, "predefinedDate").takeIf {
                    it != 0L
                }

                // An empty name or the literal "trader" counts as no name and falls back to the
                // stored draft, then to "".
                val name = user.name.takeIf {
                    it != "trader" && it.isNotEmpty()
                } ?: formStorage.createStorage().restoreString("predefinedName", "") ?: ""
                val birthDate =
                    birthDateMillis?.let {
                        DateFormats.dotDateFormat.withUtcTimeZone().format(
                            birthDateMillis
                        )
                    } ?: ""
                // The button is enabled only when a date is known and the name is non-blank; for
                // example, name "Ann" with no date gives Disabled.
                val status = if (birthDateMillis != null && name.isNotBlank()) {
                    ExpressVerificationState.ButtonStatus.Enabled
                } else {
                    ExpressVerificationState.ButtonStatus.Disabled
                }
                // Both error fields start empty, and the steps are hidden exactly when the user
                // does not require express verification.
                val state = ExpressVerificationState.NameAndBirthDate(
                    name = name,
                    birthDateError = "",
                    birthDate = birthDate,
                    birthDateMillis = birthDateMillis,
                    nameError = "",
                    buttonStatus = status,
                    isStepsHidden = !userRepo.user.value.expressVerificationRequired
                )
                // The state is emitted first. The flow then stays open for as long as the profile
                // flow keeps running, and it may emit the denial more than once.
                flow {
                    emit(ExpressVerificationEvent.GotState(state))
                    verificationRepo.profile.collect {
                        // Only the two id statuses at ordinals 4 and 5 deny express verification
                        if (it.idStatus.ordinal in listOf(4, 5)) {
                            emit(ExpressVerificationEvent.ExpressVerificationDenied)
                        }
                    }
                }
            }

            is ExpressVerificationCommand.SaveNameAndBirthDate -> coroutineScope {
                // The three requests run concurrently inside coroutineScope, so an exception
                // thrown by one cancels the others and propagates out of the handler.
                val updateUserNameJob = async {
                    userRepo.userApi.updateUserName(userRepo.tokenHolder.getUserId(), UpdateUserNameRequest(command.name))
                }
                val updateBirthDateJob = async {
                    verificationRepo.verificationApi.updateBirthDate(
                        UpdateBirthDateRequest(
                            command.birthDate?.getDateString() ?: "null"
                        )
                    )
                }
                val setFormPassedJob = async {
                    verificationRepo.gatewayProfileApi.setExpressVerificationFormPassed(verificationRepo.tokenHolder.getUserId())
                }

                val nameRes = updateUserNameJob.await()
                val birthDateRes = updateBirthDateJob.await()
                val formPassedRes = setFormPassedJob.await()

                // The local user is changed only when all three calls succeed, and a null command
                // birth date keeps the existing one.
                if (nameRes is Result.Success && birthDateRes is Result.Success && formPassedRes is Result.Success) {
                    userRepo.updateUser {
                        it.copy(
                            name = command.name,
                            birthDate = command.birthDate ?: it.birthDate
                        )
                    }
                    // This reads the flag again after the update. When verification is required,
                    // the profile is refetched before the completion event is built.
                    if(userRepo.user.value.expressVerificationRequired) {
                        verificationRepo.fetchVerificationProfile()
                        flowOf(
                            ExpressVerificationEvent.ExpressVerificationCompleted(
                                resourcesInteractor.getString(R.string.fbs_2_0_express_verification_completed)
                            )
                        )
                    } else {
                        flowOf(ExpressVerificationEvent.SaveNameAndBirthDataSuccess)
                    }
                } else {
                    // Only the name and birth-date failures feed the event, so if only the
                    // form-passed call fails, both texts are empty.
                    val nameResError = (nameRes as? Result.Fail)?.cause
                    val birthDateResError = (birthDateRes as? Result.Fail)?.cause

                    // Error code 11000 from either call triggers a profile refetch before the
                    // failure event is emitted.
                    if (nameResError.errorCodeOf() == 11000 || birthDateResError.errorCodeOf() == 11000) {
                        verificationRepo.fetchVerificationProfile()
                    }

                    // The title comes from the name error and the message from the birth-date
                    // error.
                    flowOf(
                        ExpressVerificationEvent.SaveNameAndBirthDateFail(
                            errorTitle = nameResError?.let(::extractMessage)
                                ?: "",
                            errorMessage = birthDateResError?.let(::extractMessage)
                                ?: ""
                        )
                    )
                }
            }

            is ExpressVerificationCommand.PreSaveNameAndBirthDate -> {
                formStorage.createStorage().storeString("predefinedName", command.name, false)
                // A missing date is stored as 0L, which InitState reads back as no date.
                formStorage.createStorage().storeLong(
                    command.birthDate?.date?.time ?: 0L,
                    false,
                    "predefinedDate"
                )
                // Pre-saving only writes to local storage, so it produces no events.
                emptyFlow()
            }
        }
}
