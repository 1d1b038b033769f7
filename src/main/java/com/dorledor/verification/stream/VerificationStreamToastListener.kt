/*
 * Watches the front-events stream for verification and email-confirmation events and uses them to
 * refresh cached user and verification data behind a toast-message flow. The verification profile
 * is fetched once when collection starts, then again on qualifying events. Because handleEvent
 * returns null, mapNotNull drops every event and the flow emits no strings.
 */
package com.dorledor.verification.stream

import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.grpc.stream.StreamToastListener
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.user.repo.VerificationRepo
import frontevents.GrpcPublic
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

internal class VerificationStreamToastListener @Inject constructor(
    private val userRepo: UserRepo,
    private val verificationRepo: VerificationRepo,
    private val frontEventsStreamManager: FrontEventsStreamManager
) : StreamToastListener {

    override fun getToastMessages(): Flow<String> =
        frontEventsStreamManager.frontEvents
            .filterDataOnly()
            .filter {
                // Only these two types reach handleEvent, so its else branch is never taken
                // through this flow.
                it.type == GrpcPublic.EventType.EventVerification
                        || it.type == GrpcPublic.EventType.EventUserEmailConfirmed
            }
            .mapNotNull { handleEvent(it) }
            .onStart {
                // Runs before the upstream is collected, so the profile loads even when no event
                // ever arrives.
                verificationRepo.fetchVerificationProfile()
            }

    // Refreshes cached user and verification data; never yields a toast message.
    private suspend fun handleEvent(event: GrpcPublic.Event): String? {
        when (event.type) {
            GrpcPublic.EventType.EventUserEmailConfirmed -> {
                userRepo.updateUser {
                    // Copies the event's flag into the cached user before the profile is
                    // refetched.
                    it.copy(isUnconfirmedEmail = event.userEmailConfirmed.isUnconfirmedEmail)
                }
                verificationRepo.fetchVerificationProfile()
            }

            GrpcPublic.EventType.EventVerification -> {
                // Verification events without isUpdated set trigger no fetch.
                if (event.verification.isUpdated) {
                    verificationRepo.fetchVerificationProfile()
                }
            }

            else -> {

            }
        }
        return null
    }
}
