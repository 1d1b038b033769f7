package com.dorledor.userData.stream

import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.grpc.stream.StreamToastListener
import com.dorledor.userData.model.UserResponse
import com.dorledor.userData.repo.UserRepo
import frontevents.GrpcPublic
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Reacts to user events on the shared front-events stream and applies them to the user held in
 * UserRepo.
 */
internal class UserUpdateStreamToastListener @Inject constructor(
    private val userRepo: UserRepo,
    private val streamManager: FrontEventsStreamManager,
) : StreamToastListener {

    // Applies user updates from the event stream; no toast message is ever emitted
    override fun startListen(): Flow<String> =
        streamManager.frontEvents.filterDataOnly().mapNotNull { event ->
            handle(event)
            // Returning null makes mapNotNull drop every event, so handle runs only for its side
            // effect.
            null
        }

    private fun handle(event: GrpcPublic.Event) {
        // Event types are matched by their ordinals in GrpcPublic.EventType
        when (event.h().ordinal) {
            // Ordinal 2 overwrites every listed field, including the whole billing address; any
            // ordinal not listed leaves the user unchanged.
            2 -> userRepo.updateUser {
                copy(
                    confirmationMethod = when (event.q().c()) {
                        // Compared with the lowercase enum names; any other value keeps the
                        // current confirmationMethod.
                        UserResponse.ConfirmationMethod.EMAIL.name.lowercase() -> UserResponse.ConfirmationMethod.EMAIL
                        UserResponse.ConfirmationMethod.SMS.name.lowercase() -> UserResponse.ConfirmationMethod.SMS
                        else -> confirmationMethod
                    },
                    agreement = event.q().d,
                    confirmationChannel = event.q().f(),
                    firstName = event.q().name,
                    lastName = event.q().i,
                    birthday = event.q().i(),
                    gender = event.q().j(),
                    billingAddress = UserResponse.BillingAddress(
                        country = event.q().a().c(),
                        region = event.q().a().d(),
                        city = event.q().a().b(),
                        address = event.q().a().a(),
                    ),
                )
            }
            // Ordinal 3 changes only confirmationChannel and agreement; the other fields keep
            // their current values.
            3 -> userRepo.updateUser {
                copy(
                    confirmationChannel = event.q().f(),
                    agreement = event.q().d,
                )
            }
        }
    }
}
