/*
 * Handles only country-change events, since the base class filters by type, and branches on the
 * status string. A completed change is saved to the user and announced with a toast, while a new
 * request only produces an in-progress toast.
 */
package com.dorledor.app.ui.mvu.frontEvents

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.userData.repo.UserRepo
import frontevents.GrpcPublic.Event
import frontevents.GrpcPublic.EventType
import javax.inject.Inject

class CountryChangedEventHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val resourcesInteractor: IResourcesInteractor
) : FrontEventsHandler.EventHandler(EventType.EventUserCountryChanged) {

    override suspend fun handleEvent(event: Event): Fbs2ActivityEvent? {
        // Any status other than "completed" or "new", including an empty string, returns null and
        // leaves the user untouched.
        return when (event.countryChange.status) {
            "completed" -> {
                // The new country is written to the user record before the toast is built, so the
                // stored user already holds the new value when the toast is returned.
                userRepo.updateUser {
                    it.copy(country = event.countryChange.newCountry)
                }
                Fbs2ActivityEvent.ShowToast(resourcesInteractor.getString(R.string.fbs_2_0_profile_and_security_screen_country_changed_toast))
            }

            "new" -> {
                Fbs2ActivityEvent.ShowToast(resourcesInteractor.getString(R.string.fbs_2_0_profile_and_secutiry_screen_country_change_in_progress_toast))
            }

            else -> null
        }
    }
}
