/*
 * Turns store transitions into screen_view analytics calls on the injected tracker, deciding only
 * from the event and ignoring both old and new state. Init reports the initial loading screen; a
 * GetAppStatusSuccess reports the maintenance or version-control screen depending on its status,
 * and the other four statuses send nothing. Each report builds a fresh parameter set with context,
 * object, action and screen_name, then passes its map to trackEvent.
 */
package com.dorledor.auth.maintenance

import com.pellaza.mvucore.EventObserver
import com.dorledor.auth.maintenance.mvu.MaintenanceEvent
import com.dorledor.auth.maintenance.mvu.MaintenanceState
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class MaintenanceAnalyticsObserver @Inject constructor(
    val tracker: Tracker
) : EventObserver<MaintenanceState, MaintenanceEvent> {
    override fun onTransition(
        event: MaintenanceEvent,
        oldState: MaintenanceState,
        newState: MaintenanceState
    ) {
        if (event is MaintenanceEvent.Init) {
            val params = AnalyticsEventParams()
            params.putParam("context", "welcome")
            params.putParam("object", "initialLoadingScreen")
            params.putParam("action", "viewed")
            params.putParam("screen_name", "initial loading")
            tracker.trackEvent("screen_view", params.toMap())
        }

        if (event is MaintenanceEvent.GetAppStatusSuccess) {
            // The when lists all six status types, including the empty Auth, Main, Onboarding and
            // Pin branches, so only Maintenance and UpdateRequired reach the tracker.
            when (event.status) {
                is MaintenanceEvent.GetAppStatusSuccess.Auth -> {
                }

                is MaintenanceEvent.GetAppStatusSuccess.Main -> {
                }

                is MaintenanceEvent.GetAppStatusSuccess.Maintenance -> {
                    val params = AnalyticsEventParams()
                    params.putParam("context", "welcome")
                    params.putParam("object", "maintenanceScreen")
                    params.putParam("action", "viewed")
                    params.putParam("screen_name", "maintenance")
                    tracker.trackEvent("screen_view", params.toMap())
                }

                is MaintenanceEvent.GetAppStatusSuccess.Onboarding -> {
                }

                is MaintenanceEvent.GetAppStatusSuccess.Pin -> {
                }

                is MaintenanceEvent.GetAppStatusSuccess.UpdateRequired -> {
                    // The screen is reported as version control while the status type is
                    // UpdateRequired.
                    val params = AnalyticsEventParams()
                    params.putParam("context", "welcome")
                    params.putParam("object", "versionControlScreen")
                    params.putParam("action", "viewed")
                    params.putParam("screen_name", "version control")
                    tracker.trackEvent("screen_view", params.toMap())
                }
            }
        }
    }
}
