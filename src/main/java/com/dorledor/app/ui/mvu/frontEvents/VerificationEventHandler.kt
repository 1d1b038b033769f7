/*
 * Keeps verification data in sync. It fetches the verification profile when listening starts. On
 * each verification event it writes isVerified into the user record and then fetches the profile
 * again.
 */
package com.dorledor.app.ui.mvu.frontEvents

import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.userData.repo.UserRepo
import com.dorledor.userData.repo.VerificationRepo
import frontevents.GrpcPublic.Event
import frontevents.GrpcPublic.EventType
import javax.inject.Inject

class VerificationEventHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val verificationRepo: VerificationRepo
) : FrontEventsHandler.EventHandler(EventType.EventVerification) {

    /**
     * Overrides the base default so that a profile fetch runs at start; it still returns null.
     */
    override suspend fun onStartListening() : Fbs2ActivityEvent? {
        verificationRepo.fetchProfile()
        return null
    }

    override suspend fun handleEvent(event: Event): Fbs2ActivityEvent? {
        userRepo.updateUser {
            it.copy(isVerified = event.verification.isVerified)
        }
        verificationRepo.fetchProfile()
        return null
    }
}
