/*
 * Sends screen-view analytics for the transfer flow by watching store transitions. Only two events
 * are tracked: showing the transfer screen and receiving the accounts for selection. Every other
 * event falls through to Unit. Each tracked event builds a fresh AnalyticsEventParams with the
 * same four keys (context, object, action and screen_name) and passes it as a map under the
 * "screen_view" name. Old and new states are ignored, so what is sent depends only on the event
 * type.
 */
package com.pellaza.transfers.transfer.ui

import com.pellaza.mvucore.EventObserver
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfers.transfer.ui.mvu.TransferState
import com.pellaza.transfers.transfer.ui.mvu.TransferUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class TransferAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<TransferState, TransferEvent> {

    /**
     * Attached to the update through Update.withObserver in TransferViewModel.
     */
    override fun onTransition(event: TransferEvent, oldState: TransferState, newState: TransferState) {
        when (event) {
            is TransferUiEvent.ScreenShown -> {
                with(tracker) {
                    trackEvent(
                        "screen_view",
                        AnalyticsEventParams().apply {
                            putParam(
                                key = "context",
                                value = "funds",
                            )
                            putParam(
                                key = "object",
                                value = "transfersScreen",
                            )
                            putParam(
                                key = "action",
                                value = "viewed",
                            )
                            putParam(
                                key = "screen_name",
                                value = "transfers",
                            )
                        }.toMap(),
                    )
                }
            }
            is TransferEvent.GotAccountsForSelection -> {
                // Logs the account chooser as a screen view when the accounts for selection
                // arrive. Only the object and screen_name values differ from the ScreenShown entry
                // above, which keeps the two views distinct.
                with(tracker) {
                    trackEvent(
                        "screen_view",
                        AnalyticsEventParams().apply {
                            putParam(
                                key = "context",
                                value = "funds",
                            )
                            putParam(
                                key = "object",
                                value = "transfersAccountsScreen",
                            )
                            putParam(
                                key = "action",
                                value = "viewed",
                            )
                            putParam(
                                key = "screen_name",
                                value = "transfers choose account",
                            )
                        }.toMap(),
                    )
                }
            }
            else -> Unit
        }
    }
}
