/*
 * Turns three account-list UI events into "screen_view" analytics events sent through the Tracker.
 * The store calls onTransition for each transition, passing the event and the old and new states.
 * Only the event's type decides what is sent, and both states are ignored. Each branch builds a
 * fresh params object with the same context and action, and differs only in the object and
 * screen_name values it reports.
 */
package com.dorledor.accountSettings.accountList

import com.pellaza.mvucore.EventObserver
import com.dorledor.accountSettings.accountList.mvu.AccountListEvent
import com.dorledor.accountSettings.accountList.mvu.AccountListState
import com.dorledor.accountSettings.accountList.mvu.AccountListUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

import javax.inject.Inject

class AccountListAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<AccountListState, AccountListEvent> {
    override fun onTransition(
        event: AccountListEvent,
        oldState: AccountListState,
        newState: AccountListState
    ) {
        // There is no else branch, so any other AccountListEvent passes through silently and
        // nothing is tracked.
        when {
            event is AccountListUiEvent.ScreenShown -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "accounts")
                params.putParam("object", "accountsScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "accounts")
                tracker.trackEvent("screen_view", params.toMap())
            }
            event is AccountListUiEvent.BottomSheetShown -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "accounts")
                params.putParam("object", "accountsDialog")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "accounts")
                tracker.trackEvent("screen_view", params.toMap())
            }
            // Clicking to select an account is reported as the change-primary confirmation dialog
            // being viewed, with action "viewed" rather than a click action.
            event is AccountListUiEvent.SelectAccountClicked -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "accounts")
                params.putParam("object", "changePrimaryConfirmDialog")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "change primary confirm")
                tracker.trackEvent("screen_view", params.toMap())
            }
        }
    }
}
