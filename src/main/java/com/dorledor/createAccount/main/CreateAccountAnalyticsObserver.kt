/*
 * Turns certain create-account events into analytics screen_view calls on the injected Tracker.
 * The MVU core calls onTransition with each event and the states before and after it. Only the
 * event's type decides what happens. Five event types each send one screen_view with the context
 * "accounts" plus their own object and screen_name values; every other event is ignored.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.EventObserver
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class CreateAccountAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<CreateAccountState, CreateAccountEvent> {

    /**
     * Neither oldState nor newState is read here. A matching event is therefore tracked even when
     * the transition left the state unchanged.
     */
    override fun onTransition(
        event: CreateAccountEvent,
        oldState: CreateAccountState,
        newState: CreateAccountState
    ) {
        // The else branch quietly drops any event that is not listed. A new event that needs
        // analytics will not be tracked until it gets its own branch here.
        when (event) {
            is CreateAccountUiEvent.ScreenShown -> {
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams().apply {
                        // These four parameter keys are the same in every branch. Renaming one
                        // changes the shape of the data sent for that screen only, and it will no
                        // longer match the other screens.
                        putParam("context", "accounts")
                        putParam("object", "createAccountScreen")
                        putParam("action", "viewed")
                        putParam("screen_name", "create account")
                    }.toMap()
                )
            }

            is CreateAccountUiEvent.LeverageMoreOptionsClicked -> {
                // Clicking the leverage "more options" control is recorded as the set-leverage
                // dialog being viewed. It is not recorded as a click.
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams().apply {
                        putParam("context", "accounts")
                        putParam("object", "setLeverageDialog")
                        putParam("action", "viewed")
                        putParam("screen_name", "set leverage")
                    }.toMap()
                )
            }

            is CreateAccountUiEvent.ServerMoreOptionsClicked -> {
                // In the same way, the platform "more options" click is recorded as a view of the
                // set-platform dialog.
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams().apply {
                        putParam("context", "accounts")
                        putParam("object", "setPlatformDialog")
                        putParam("action", "viewed")
                        putParam("screen_name", "set platform")
                    }.toMap()
                )
            }

            is CreateAccountEvent.DataForCreatingPrepared -> {
                // This branch reacts to the DataForCreatingPrepared event, which is not one of the
                // UI events. It records the confirmation dialog as viewed once the data for
                // creating an account is ready.
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams().apply {
                        putParam("context", "accounts")
                        putParam("object", "createAccountConfirmDialog")
                        putParam("action", "viewed")
                        putParam("screen_name", "create account confirm")
                    }.toMap()
                )
            }

            is CreateAccountUiEvent.InfoClicked -> {
                // Clicking info is recorded as a view of the info dialog.
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams().apply {
                        putParam("context", "accounts")
                        putParam("object", "infoDialog")
                        putParam("action", "viewed")
                        putParam("screen_name", "info")
                    }.toMap()
                )
            }

            else -> {}
        }
    }
}
