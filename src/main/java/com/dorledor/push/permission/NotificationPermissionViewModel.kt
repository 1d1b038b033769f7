/*
 * Backs the notification prompt. On creation it logs one screen_view analytics event with fixed
 * context, object, action and screen-name parameters, and it exposes the navigation holder that
 * the destination uses to pop itself.
 */
package com.dorledor.push.permission

import androidx.lifecycle.ViewModel
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationPermissionViewModel @Inject constructor(
    val controller: NotificationPermissionController,
    val navControllersHolder: NavControllersHolder,
    tracker: Tracker,
): ViewModel() {

    /**
     * Runs once per instance, so recomposing the destination does not log the event again.
     */
    init {
        val params = AnalyticsEventParams()
        params.putParam("context", "verificationFull")
        params.putParam("object", "accessPushDialog")
        params.putParam("action", "viewed")
        params.putParam("screen_name", "access to push")
        tracker.trackEvent("screen_view", params.toMap())
    }
}
