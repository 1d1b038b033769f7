package com.dorledor.more.ui.deleteAccount

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountEvent
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountState
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class DeleteAccountAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<DeleteAccountEvent, DeleteAccountState> {
    /**
     * Tracking depends only on the event type; the old and new states are ignored.
     */
    override fun onTransition(
        event: DeleteAccountEvent,
        oldState: DeleteAccountState,
        newState: DeleteAccountState
    ) {
        when (event) {
            is DeleteAccountEvent.Init -> {
                tracker.sendEvent("screen_view", AnalyticsEventParams()
                    .putContext("security")
                    .putObject("deleteAccDialog")
                    .putAction("viewed")
                    .putScreenName("delete account").values)
            }
            is DeleteAccountEvent.DeleteAccountResult -> {
                // Sent for every DeleteAccountResult without reading its contents, logged as the
                // email-sent dialog being viewed under the same "screen_view" name and "security"
                // context as Init.
                tracker.sendEvent("screen_view", AnalyticsEventParams()
                    .putContext("security")
                    .putObject("deleteAccEmailSentDialog")
                    .putAction("viewed")
                    .putScreenName("delete account email sent").values)
            }
            // Other events are not tracked
            else -> {}
        }
    }

}
