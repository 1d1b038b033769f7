/*
 * Answers the email-verification feature from the verification profile. onEmailConfirmed fetches a
 * fresh profile before reading it. isVerificationIncomplete reads the cached profile value without
 * fetching, so it reflects the most recent fetch.
 */
package com.dorledor.app.di

import com.pellaza.archBase.extensions.containsValue
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.email.common.VerificationEmailDataContract
import com.dorledor.verification.user.model.VerificationProfileResponse
import com.dorledor.verification.user.repo.VerificationRepo

class VerificationEmailDataContractImpl(
    val verificationRepo: VerificationRepo,
    val tracker: Tracker,
    val resourcesInteractor: IResourcesInteractor
) : VerificationEmailDataContract {

    /**
     * A basic status of ACCEPTED or TRIAL logs one analytics event with four fixed params on each
     * call and returns the completion string. For example, a TRIAL status still tracks the event,
     * while any other status returns null and sends nothing.
     */
    override suspend fun onEmailConfirmed(): String? {
        verificationRepo.fetchVerificationProfile()
        val profile = verificationRepo.profile.value

        return if (arrayOf(
                VerificationProfileResponse.BasicStatus.ACCEPTED,
                VerificationProfileResponse.BasicStatus.TRIAL
            ).containsValue(profile.basicStatus)
        ) {
            tracker.trackEvent(
                name = "expressCompleted_viewed",
                params = AnalyticsEventParams().apply {
                    putParam(
                        key = "context",
                        value = "verificationExpress"
                    )
                    putParam(
                        key = "object",
                        value = "expressCompleted"
                    )
                    putParam(
                        key = "action",
                        value = "viewed"
                    )
                    putParam(
                        key = "screen_name",
                        value = "get email link"
                    )
                }.toMap()
            )

            resourcesInteractor.getString(R.string.fbs_2_0_express_verification_completed)
        } else {
            null
        }
    }

    /**
     * Returns false only when both basic and ID status are ACCEPTED. A TRIAL basic status
     * therefore counts as incomplete here, even though onEmailConfirmed treats it as completed.
     */
    override fun isVerificationIncomplete(): Boolean {
        return verificationRepo.profile.value.let { profile ->
            !(profile.basicStatus == VerificationProfileResponse.BasicStatus.ACCEPTED &&
                    profile.idStatus == VerificationProfileResponse.IdStatus.ACCEPTED)
        }
    }

}
