/*
 * Turns front-event stream messages about a user's country change into toast texts. Only data
 * events of the country-changed type get through. Status "completed" first stores the event's
 * country code on the user, then gives the changed toast. Status "new" gives the in-progress
 * toast, and mapNotNull drops every other status.
 */
package com.pellaza.countries.ui.stream

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.grpc.stream.StreamToastListener
import com.pellaza.pa.id.R
import com.dorledor.userData.repo.UserRepo
import frontevents.GrpcPublic
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

internal class CountryChangedStreamToastListener @Inject constructor(
    private val userRepo: UserRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val frontEventsStreamManager: FrontEventsStreamManager,
) : StreamToastListener {

    override fun getToastMessages(): Flow<String> = frontEventsStreamManager.frontEvents
        .filterDataOnly()
        .filter { it.type == GrpcPublic.EventType.EventUserCountryChanged }
        .mapNotNull { frontEvent ->
            when (frontEvent.userCountryChanged.status) {
                "completed" -> {
                    // Keeps every other user field via copy and replaces only countryCode, before
                    // the toast string is looked up.
                    userRepo.updateUser {
                        it.copy(countryCode = frontEvent.userCountryChanged.countryCode)
                    }
                    resourcesInteractor.getString(R.string.fbs_2_0_profile_and_security_screen_country_changed_toast)
                }

                "new" -> {
                    resourcesInteractor.getString(R.string.fbs_2_0_profile_and_secutiry_screen_country_change_in_progress_toast)
                }

                else -> null
            }
        }
}
