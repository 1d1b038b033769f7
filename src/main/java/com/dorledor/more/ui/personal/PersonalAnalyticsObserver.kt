/*
 * Watches each transition of the profile store and turns two UI events into a screen_view
 * analytics event; every other event is ignored.
 */
package com.dorledor.more.ui.personal

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.more.ui.personal.mvu.PersonalState
import com.dorledor.more.ui.personal.mvu.PersonalUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

/** Reports the profile screen and the get-verified sheet as screens viewed. */
class PersonalAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<PersonalState, PersonalEvent> {

    override fun onTransition(event: PersonalEvent, oldState: PersonalState, newState: PersonalState) {
        // Any other event returns here, before any params are built, so nothing is tracked for it.
        val (objectName, screenName) = when (event) {
            PersonalUiEvent.ScreenShown -> "profileScreen" to "profile and security"
            PersonalUiEvent.GetVerifiedBeforeChangingPhoneSheetShown -> "getVerifiedDialog" to "get verified"
            else -> return
        }
        // For ScreenShown this sends screen_view with context "security", object "profileScreen",
        // action "viewed" and screen_name "profile and security".
        val params = AnalyticsEventParams()
        params.putParam("context", "security")
        params.putParam("object", objectName)
        params.putParam("action", "viewed")
        params.putParam("screen_name", screenName)
        tracker.trackEvent("screen_view", params.toMap())
    }
}
