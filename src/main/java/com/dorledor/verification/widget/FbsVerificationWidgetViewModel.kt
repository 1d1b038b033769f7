/*
 * Decides which verification prompt, if any, a widget should show by combining the stored
 * express-form keys, the user, the verification profile and the card verification status into one
 * StateFlow. On each recomputation, the lambda reads the saved passport fields from storage and
 * checks the personal details and the trial end date. It then walks a first-match-wins list of
 * status rules, where a null result means no widget. Clicking the widget opens the verification
 * flow on the regular navigation controller.
 */
package com.dorledor.verification.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.archBase.flow.combineState
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreNetwork.serialization.DateRfc
import com.dorledor.data.cardVerification.models.CardVerificationStatusResponse
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.userData.model.UserResponse
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.express.mvu.commandHandler.util.ExpressVerificationFormStorage
import com.dorledor.verification.user.model.VerificationProfileResponse
import com.dorledor.verification.user.model.VerificationProfileResponse.BasicStatus
import com.dorledor.verification.user.model.VerificationProfileResponse.IdStatus
import com.dorledor.verification.user.repo.VerificationRepo
import com.dorledor.verification.router.VerificationRouterDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.olshevski.navigation.reimagined.navigate
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import javax.inject.Inject

@HiltViewModel
class FbsVerificationWidgetViewModel @Inject constructor(
    userRepo: UserRepo,
    verificationRepo: VerificationRepo,
    cardVerificationRepo: CardVerificationRepo,
    val expressFormStorage: ExpressVerificationFormStorage,
    val navControllersHolder: NavControllersHolder,
) : ViewModel() {
    /**
     * Observes the express form storage's keys, starting from null and shared only while
     * subscribed. The combining lambda discards this value, so it acts only as an input that
     * changes when the stored keys change.
     */
    private val formState = expressFormStorage
        .createStorage()
        .observeKeys()
        .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), null)

    /**
     * Branch order matters because the first match wins: a non-null card beats every profile
     * status, and a user with verified email and verified status gets no widget before any profile
     * status is checked.
     */
    val verificationWidgetType: StateFlow<FbsVerificationWidgetType?> = combineState(
        { _, personalDetailsData, basicData, status ->
            val savedPassport =
                expressFormStorage.createStorage().restoreString("predefinedName", "").orEmpty().isNotEmpty() &&
                    expressFormStorage.createStorage().restoreLong(
                        0L,
                        "predefinedDate"
                    ) != 0L
            // Personal details count as done unless the birth date is the very EPOCH instance (an
            // identity check, not equality) or the user type is "trader".
            val personalDetailsCompleted =
                !(personalDetailsData.birthDate.getDate() === DateRfc.EPOCH || personalDetailsData.userType == "trader")
            val isExpressCompleted = savedPassport || personalDetailsCompleted

            // Days left in the trial: -1 once it has run out, null when the end date is open-ended ("9999-01-01").
            val trialRemainingDays = basicData.expirationDate?.takeIf { !it.getDateString().contains("9999-01-01") }
                ?.let {
                    // For example, an end date 36 hours away is at least one day, so inWholeDays 1
                    // plus 1 gives 2. An end date 5 hours away gives 0, and any past date gives
                    // -1.
                    val diff = it.getDate().time - System.currentTimeMillis()
                    val duration = diff.milliseconds
                    when {
                        duration < Duration.ZERO -> -1
                        duration >= 1.days -> duration.inWholeDays.toInt() + 1
                        else -> 0
                    }
                }

            val card = status.card
            when {
                card != null -> {
                    FbsVerificationWidgetType.CardIsNotConfirmed(card)
                }
                personalDetailsData.emailVerified && personalDetailsData.isVerified -> {
                    null
                }
                basicData.basicStatus == BasicStatus.ACCEPTED &&
                    basicData.idStatus == VerificationProfileResponse.IdStatus.ACCEPTED &&
                    !personalDetailsData.emailVerified -> {
                    FbsVerificationWidgetType.EmailIsNotConfirmed
                }
                // With express data present, a NONE basic status with NONE or STARTED ID shows the
                // pre-saved prompt instead of Intro.
                basicData.basicStatus == BasicStatus.NONE &&
                    basicData.idStatus in arrayOf(IdStatus.NONE, IdStatus.STARTED) &&
                    isExpressCompleted -> {
                    FbsVerificationWidgetType.ExpressPreSaved
                }
                basicData.basicStatus == BasicStatus.NONE &&
                    basicData.idStatus == VerificationProfileResponse.IdStatus.PENDING -> {
                    FbsVerificationWidgetType.InProgressAndNoExpress
                }
                basicData.basicStatus == BasicStatus.NONE &&
                    basicData.idStatus == VerificationProfileResponse.IdStatus.REJECTED -> {
                    FbsVerificationWidgetType.RejectedAndNoExpress
                }
                basicData.basicStatus == BasicStatus.NONE &&
                    basicData.idStatus in arrayOf(IdStatus.NONE, IdStatus.STARTED) &&
                    !isExpressCompleted -> {
                    FbsVerificationWidgetType.Intro
                }
                basicData.basicStatus == BasicStatus.TRIAL &&
                    basicData.idStatus in arrayOf(IdStatus.NONE, IdStatus.STARTED) &&
                    trialRemainingDays == null -> {
                    FbsVerificationWidgetType.FullNoTime
                }
                (basicData.basicStatus == BasicStatus.EXPIRED || (basicData.basicStatus == BasicStatus.TRIAL && trialRemainingDays == -1)) &&
                    basicData.idStatus in arrayOf(IdStatus.NONE, IdStatus.STARTED) -> {
                    FbsVerificationWidgetType.FullNow
                }
                basicData.basicStatus == BasicStatus.TRIAL &&
                    basicData.idStatus in arrayOf(IdStatus.NONE, IdStatus.STARTED) &&
                    trialRemainingDays == 0 -> {
                    FbsVerificationWidgetType.FullToday
                }
                // The !! is evaluated only for TRIAL with NONE or STARTED ID. The null case for
                // that combination was already taken by the FullNoTime branch, so here the value
                // is a positive day count.
                basicData.basicStatus == BasicStatus.TRIAL &&
                    basicData.idStatus in arrayOf(IdStatus.NONE, IdStatus.STARTED) &&
                    trialRemainingDays!! > 0 -> {
                    FbsVerificationWidgetType.FullDays(trialRemainingDays)
                }
                // NONE with PENDING was matched earlier, so this branch covers the other
                // non-accepted basic statuses, such as TRIAL or EXPIRED, with a pending ID.
                basicData.basicStatus != BasicStatus.ACCEPTED &&
                    basicData.idStatus == VerificationProfileResponse.IdStatus.PENDING -> {
                    FbsVerificationWidgetType.InProgress
                }
                basicData.basicStatus != BasicStatus.ACCEPTED &&
                    basicData.idStatus == VerificationProfileResponse.IdStatus.REJECTED -> {
                    FbsVerificationWidgetType.Rejected
                }
                // Banned is checked near the end, so earlier matches, such as a non-null card or a
                // pending or rejected ID under a non-accepted basic status, take precedence.
                basicData.idStatus == VerificationProfileResponse.IdStatus.BANNED -> {
                    FbsVerificationWidgetType.Banned
                }
                else -> {
                    null
                }
            }
        },
        formState,
        userRepo.user,
        verificationRepo.profile,
        cardVerificationRepo.status,
    )

    /**
     * The current widget type is not consulted, so every variant opens the same verification
     * route.
     */
    fun onWidgetClicked() {
        navControllersHolder.regularNavController.navigate(VerificationRouterDestination())
    }
}
