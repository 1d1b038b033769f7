/*
 * Sends screen-view analytics for the delete-account flow by watching state transitions. On each
 * transition only the triggering event is inspected, and the old and new states are ignored. Init
 * and DeleteAccountResult each send one screen_view event through the tracker, which differ only
 * in object and screen_name.
 */
package com.dorledor.more.ui.deleteAccount

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountEvent
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountState
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class DeleteAccountAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<DeleteAccountState, DeleteAccountEvent> {
    override fun onTransition(
        event: DeleteAccountEvent,
        oldState: DeleteAccountState,
        newState: DeleteAccountState
    ) {
        when (event) {
            is DeleteAccountEvent.Init -> {
                // Parameters are chained onto a fresh AnalyticsEventParams and flattened with
                // toMap before being passed to the tracker.
                tracker.trackEvent("screen_view", AnalyticsEventParams()
                    .putParam("context", "security")
                    .putParam("object", "deleteAccDialog")
                    .putParam("action", "viewed")
                    .putParam("screen_name", "delete account").toMap())
            }
            is DeleteAccountEvent.DeleteAccountResult -> {
                // Sent for any DeleteAccountResult, whatever it carries, because its contents are
                // not examined here.
                tracker.trackEvent("screen_view", AnalyticsEventParams()
                    .putParam("context", "security")
                    .putParam("object", "deleteAccEmailSentDialog")
                    .putParam("action", "viewed")
                    .putParam("screen_name", "delete account email sent").toMap())
            }
            // Other events are not tracked
            else -> {}
        }
    }

}
