/*
 * Maps a user's verification profile to one of a fixed set of widget states, each carrying an
 * icon, a title and a description resource plus an optional argument. Eight states choose
 * themselves through a matcher over basicStatus, idStatus and the days left before expirationDate,
 * which remainingDays derives from the current clock. The other five keep the default matcher,
 * which always returns false. Because remainingDays reads the clock on each call, the same profile
 * can match a different timed state later.
 */
package com.dorledor.verification.widget

import androidx.compose.runtime.Immutable
import com.pellaza.pa.id.R
import com.dorledor.verification.user.model.VerificationProfileResponse
import com.dorledor.verification.user.model.VerificationProfileResponse.BasicStatus
import com.dorledor.verification.user.model.VerificationProfileResponse.IdStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Each subclass fixes its three resource ids. The argument field carries per-instance data, such
 * as the day count of FullDays or the card string of CardIsNotConfirmed, and stays Unit otherwise.
 */
@Immutable
sealed class FbsVerificationWidgetType(
    val iconRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val matcher: (VerificationProfileResponse) -> Boolean = { false },
    val argument: Any = Unit,
) {
    companion object {
        /**
         * Holds one instance per matched state, with FullDays(0) standing in for every day count.
         * For one remainingDays result, the eight matchers exclude each other, since they split on
         * basicStatus, on idStatus and on null, -1, 0 or positive days. Some profiles match none,
         * such as basicStatus ACCEPTED with idStatus NONE.
         */
        val types = listOf(
            Intro,
            FullNoTime,
            FullNow,
            FullToday,
            FullDays(0),
            InProgress,
            Rejected,
            Banned,
        )

        // null when there is no real end date, -1 when already expired, 0 when less than a day is left
        fun remainingDays(response: VerificationProfileResponse): Int? {
            val validTill = response.expirationDate?.takeIf { !it.getDateString().contains("9999-01-01") }
            return if (validTill == null) {
                null
            } else {
                val remainingDuration = (validTill.getDate().time - System.currentTimeMillis())
                    .toDuration(DurationUnit.MILLISECONDS)
                when {
                    remainingDuration < Duration.ZERO -> -1
                    // Partial days round up: 36 hours left truncates to 1 day, giving 2. Exactly
                    // 24 hours also gives 2, while 23 hours falls through to 0.
                    remainingDuration >= 1.toDuration(DurationUnit.DAYS) ->
                        remainingDuration.toLong(DurationUnit.DAYS).toInt() + 1
                    else -> 0
                }
            }
        }
    }

    data object Intro : FbsVerificationWidgetType(
        R.drawable.ic_verification_lock_10_percent,
        R.string.fbs_2_0_verification_common_widget_title,
        R.string.fbs_2_0_verification_common_widget_description,
        {
            it.basicStatus == BasicStatus.NONE
                && it.idStatus in listOf(IdStatus.NONE, IdStatus.STARTED)
        }
    )

    data object FullNoTime : FbsVerificationWidgetType(
        R.drawable.ic_verification_lock_10_percent,
        R.string.fbs_2_0_full_verification_widget_title,
        R.string.fbs_2_0_full_verification_widget_description,
        {
            it.basicStatus == BasicStatus.TRIAL
                && it.idStatus in listOf(IdStatus.NONE, IdStatus.STARTED)
                && remainingDays(it) == null
        }
    )

    // The matcher ignores days, so FullDays(0) in types matches any positive count, and a null
    // days becomes argument 0. As a plain class, two FullDays instances compare by identity, not
    // by days.
    class FullDays(days: Int? = null) : FbsVerificationWidgetType(
        R.drawable.ic_verification_lock_50_percent,
        R.string.fbs_2_0_full_verification_timer_widget_title,
        R.string.fbs_2_0_full_verification_timer_widget_description,
        {
            val remainingDays = remainingDays(it)

            it.basicStatus == BasicStatus.TRIAL
                && it.idStatus in listOf(IdStatus.NONE, IdStatus.STARTED)
                && (remainingDays != null) && (remainingDays > 0)
        },
        days ?: 0,
    )

    // A duration of exactly zero also lands here, because remainingDays returns -1 only for a
    // negative duration.
    data object FullToday : FbsVerificationWidgetType(
        R.drawable.ic_verification_lock_50_percent,
        R.string.fbs_2_0_full_verification_today_widget_title,
        R.string.fbs_2_0_full_verification_today_widget_description,
        {
            it.basicStatus == BasicStatus.TRIAL
                && it.idStatus in listOf(IdStatus.NONE, IdStatus.STARTED)
                && remainingDays(it) == 0
        }
    )

    data object FullNow : FbsVerificationWidgetType(
        R.drawable.ic_verification_expired_50_percent,
        R.string.fbs_2_0_no_verification_widget_unblock_services_title,
        R.string.fbs_2_0_no_verification_widget_unblock_services_description,
        {
            val verificationStatus = it.basicStatus

            // remainingDays is read only for TRIAL, since EXPIRED qualifies whatever the date says
            // and other statuses never qualify.
            val remainingDays = if (verificationStatus == BasicStatus.TRIAL) {
                remainingDays(it)
            } else null

            val status = verificationStatus == BasicStatus.EXPIRED
                || (verificationStatus == BasicStatus.TRIAL && (remainingDays == -1))

            status
                && it.idStatus in listOf(IdStatus.NONE, IdStatus.STARTED)
        }
    )

    data object InProgress : FbsVerificationWidgetType(
        R.drawable.ic_verification_in_progress_50_percent,
        R.string.fbs_2_0_full_verification_in_progress_widget_title,
        R.string.fbs_2_0_full_verification_in_progress_widget_description,
        {
            // Unlike the timed states, these accept any basicStatus except ACCEPTED, including
            // NONE and EXPIRED.
            it.basicStatus != BasicStatus.ACCEPTED && it.idStatus == IdStatus.PENDING
        }
    )

    data object Rejected : FbsVerificationWidgetType(
        R.drawable.ic_verification_rejected_50_percent,
        R.string.fbs_2_0_full_verification_rejected_widget_title,
        R.string.fbs_2_0_full_verification_rejected_widget_description,
        {
            it.basicStatus != BasicStatus.ACCEPTED && it.idStatus == IdStatus.REJECTED
        }
    )

    data object Banned : FbsVerificationWidgetType(
        R.drawable.ic_verification_banned_100_percent,
        R.string.fbs_2_0_full_verification_user_banned_widget_title,
        R.string.fbs_2_0_full_verification_user_banned_widget_description,
        {
            // Checks idStatus alone, so it matches whatever basicStatus is, ACCEPTED included.
            it.idStatus == IdStatus.BANNED
        }
    )

    // The five below are chosen by FbsVerificationWidgetViewModel from the user, the saved express
    // form and the card status as well, so no profile matcher picks them.
    class CardIsNotConfirmed(card: String) : FbsVerificationWidgetType(
        R.drawable.ic_verification_lock_50_percent,
        R.string.fbs_2_0_card_verification_widget_title,
        R.string.fbs_2_0_card_verification_widget_description,
        argument = card,
    )

    data object EmailIsNotConfirmed : FbsVerificationWidgetType(
        R.drawable.ic_verification_lock_50_percent,
        R.string.fbs_2_0_email_verification_widget_title,
        R.string.fbs_2_0_email_verification_widget_description,
    )

    data object ExpressPreSaved : FbsVerificationWidgetType(
        R.drawable.ic_verification_lock_10_percent,
        R.string.fbs_2_0_express_verification_pre_saved_widget_title,
        R.string.fbs_2_0_express_verification_pre_saved_widget_description,
    )

    // Shares the icon and strings of InProgress, so only the type itself tells the two apart.
    data object InProgressAndNoExpress : FbsVerificationWidgetType(
        R.drawable.ic_verification_in_progress_50_percent,
        R.string.fbs_2_0_full_verification_in_progress_widget_title,
        R.string.fbs_2_0_full_verification_in_progress_widget_description,
    )

    // Shares the icon and strings of Rejected, so only the type itself tells the two apart.
    data object RejectedAndNoExpress : FbsVerificationWidgetType(
        R.drawable.ic_verification_rejected_50_percent,
        R.string.fbs_2_0_full_verification_rejected_widget_title,
        R.string.fbs_2_0_full_verification_rejected_widget_description,
    )
}
