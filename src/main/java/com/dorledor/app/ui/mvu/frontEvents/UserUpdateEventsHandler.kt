/*
 * Copies the isActive value from activation and deactivation events into the stored user, and
 * always returns null.
 */
package com.dorledor.app.ui.mvu.frontEvents

import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.userData.repo.UserRepo
import frontevents.GrpcPublic.Event
import frontevents.GrpcPublic.EventType
import javax.inject.Inject

class UserUpdateEventsHandler @Inject constructor(
    private val userRepo: UserRepo
) : FrontEventsHandler {

    override suspend fun onStartListening(): Fbs2ActivityEvent? {
        return null
    }

    override suspend fun handle(event: Event): Fbs2ActivityEvent? {
        return when (event.eventType) {
            // Both event types share one branch, and the flag comes from the payload rather than
            // the event type, so a deactivate event carrying true sets isActive to true.
            EventType.EventUserActivate,
            EventType.EventUserDeactivate -> {
                userRepo.updateUser {
                    it.copy(
                        isActive = event.userUpdate.isActive
                    )
                }
                null
            }

            else -> null
        }
    }
}
