/*
 * Reports analytics screen views for some account settings UI events as they pass through the MVU
 * update loop. The observer is attached to the update function, so it receives each event along
 * with the state before and after it, but it looks only at the event's type. Each tracked event
 * builds a new parameter set with context "accounts", an object name, action "viewed" and a screen
 * name. It then hands that set to the tracker as a map.
 */
package com.dorledor.accountSettings.main

import com.pellaza.mvucore.EventObserver
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.accountSettings.main.mvu.AccountSettingsState
import com.dorledor.accountSettings.main.mvu.AccountSettingsUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

/**
 * Tracks only the four UI events below. Every other event passes through untracked.
 */
internal class AccountSettingsAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<AccountSettingsState, AccountSettingsEvent> {

    /**
     * Runs once per event handled by the update. Both states are ignored, so a tracked event is
     * logged even when it leaves the state unchanged.
     */
    override fun onTransition(
        event: AccountSettingsEvent,
        stateBefore: AccountSettingsState,
        stateAfter: AccountSettingsState,
    ) {
        when (event) {
            is AccountSettingsUiEvent.ScreenShown -> {
                // The parameters are filled inside apply and converted with toMap inside let, so
                // the tracker only sees the map after all four keys are set.
                AnalyticsEventParams().apply {
                    putParam("context", "accounts")
                    putParam("object", "accountSettingsScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "account settings")
                }.let {
                    // Every branch uses the same event name, so dashboards can tell these screens
                    // apart only by the object and screen_name values.
                    tracker.trackEvent("screen_view", it.toMap())
                }
            }
            is AccountSettingsUiEvent.LeverageClicked -> {
                // A leverage click is logged as a view of the change leverage dialog, not as a
                // click.
                AnalyticsEventParams().apply {
                    putParam("context", "accounts")
                    putParam("object", "changeLeverageDialog")
                    putParam("action", "viewed")
                    putParam("screen_name", "change leverage")
                }.let {
                    tracker.trackEvent("screen_view", it.toMap())
                }
            }
            is AccountSettingsUiEvent.PartnerAttachmentClicked -> {
                AnalyticsEventParams().apply {
                    putParam("context", "accounts")
                    putParam("object", "partnerAttachDialog")
                    putParam("action", "viewed")
                    putParam("screen_name", "partner attach")
                }.let {
                    tracker.trackEvent("screen_view", it.toMap())
                }
            }
            is AccountSettingsUiEvent.TooltipClicked -> {
                // A tooltip tap is logged as a view of a generic info dialog, so taps on different
                // tooltips cannot be told apart.
                AnalyticsEventParams().apply {
                    putParam("context", "accounts")
                    putParam("object", "infoDialog")
                    putParam("action", "viewed")
                    putParam("screen_name", "info")
                }.let {
                    tracker.trackEvent("screen_view", it.toMap())
                }
            }
            else -> Unit
        }
    }
}
