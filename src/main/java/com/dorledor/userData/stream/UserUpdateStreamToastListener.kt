/*
 * Keeps the stored user in step with the front-events stream: getToastMessages filters the stream
 * to data events and passes each one to handle, which calls UserRepo.updateUser with a lambda that
 * copies the current user with fields taken from the event. The work happens only as side effects
 * while something collects the returned flow. Events of any other type pass through without a
 * change.
 */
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

internal class UserUpdateStreamToastListener @Inject constructor(
    private val userRepo: UserRepo,
    private val streamManager: FrontEventsStreamManager,
) : StreamToastListener {

    // Applies user updates from the event stream; no toast message is ever emitted
    override fun getToastMessages(): Flow<String> =
        streamManager.frontEvents.filterDataOnly().mapNotNull { event ->
            handle(event)
            // Returning null makes mapNotNull drop every event, so the flow never emits, while
            // handle still runs once for each data event.
            null
        }

    private fun handle(event: GrpcPublic.Event) {
        when (event.type) {
            // A profile update overwrites every listed field, including the whole billing address; any
            // other event type leaves the user unchanged.
            GrpcPublic.EventType.EventUserProfileUpdated -> userRepo.updateUser {
                it.copy(
                    confirmationMethod = when (event.userUpdate.confirmationMethod) {
                        UserResponse.ConfirmationMethod.EMAIL.name.lowercase() -> UserResponse.ConfirmationMethod.EMAIL
                        UserResponse.ConfirmationMethod.SMS.name.lowercase() -> UserResponse.ConfirmationMethod.SMS
                        else -> it.confirmationMethod
                    },
                    agreement = event.userUpdate.agreement,
                    confirmationChannel = event.userUpdate.confirmationChannel,
                    firstName = event.userUpdate.firstName,
                    lastName = event.userUpdate.lastName,
                    birthday = event.userUpdate.birthday,
                    gender = event.userUpdate.gender,
                    billingAddress = UserResponse.BillingAddress(
                        country = event.userUpdate.billingAddress.country,
                        region = event.userUpdate.billingAddress.region,
                        city = event.userUpdate.billingAddress.city,
                        address = event.userUpdate.billingAddress.address,
                    ),
                )
            }
            // An agreement update changes only confirmationChannel and agreement; the other fields keep
            // their current values.
            GrpcPublic.EventType.EventUserAgreementUpdated -> userRepo.updateUser {
                it.copy(
                    confirmationChannel = event.userUpdate.confirmationChannel,
                    agreement = event.userUpdate.agreement,
                )
            }
            else -> Unit
        }
    }
}
