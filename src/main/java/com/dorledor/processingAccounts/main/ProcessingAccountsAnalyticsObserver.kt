/*
 * Sends analytics when the accounts loading screen appears or when account processing fails,
 * reacting to store transitions. The store calls onTransition with the event and both states, but
 * only the event type is examined, and any other event sends nothing. Each tracked event goes to
 * the injected tracker as a name plus a map built from the same four keys.
 */
package com.dorledor.processingAccounts.main

import com.pellaza.mvucore.EventObserver
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEvent
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsState
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class ProcessingAccountsAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<ProcessingAccountsState, ProcessingAccountsEvent> {

    override fun onTransition(
        event: ProcessingAccountsEvent,
        oldState: ProcessingAccountsState,
        newState: ProcessingAccountsState
    ) {
        // Matches on the event alone, so every arrival of one of these two events is tracked
        // again, whatever the old and new states are.
        when {
            event is ProcessingAccountsUiEvent.ScreenShown -> trackScreenShown()
            event is ProcessingAccountsEvent.ProcessingAccountsFailed -> trackScreenError()
        }
    }

    private fun trackScreenShown() {
        tracker.trackEvent(
            "screen_view",
            AnalyticsEventParams().apply {
                putParam("context", "accounts")
                putParam("object", "loadingAccountsScreen")
                putParam("action", "viewed")
                putParam("screen_name", "loading accounts")
            }.toMap()
        )
    }

    private fun trackScreenError() {
        // Shares context, action and screen_name with the screen-view event; only the event name
        // and object differ.
        tracker.trackEvent(
            "accountsError_viewed",
            AnalyticsEventParams().apply {
                putParam("context", "accounts")
                putParam("object", "accountsError")
                putParam("action", "viewed")
                putParam("screen_name", "loading accounts")
            }.toMap()
        )
    }
}
