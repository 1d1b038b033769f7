/*
 * Reports an analytics screen view when the transaction details store handles a
 * TransactionDetailsUpdated event, and ignores every other event. It is attached to the store's
 * update function through Update.withObserver in TransactionDetailsViewModel.
 */
package com.dorledor.funds.transactionDetails

import com.pellaza.mvucore.EventObserver
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEvent
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class TransactionDetailsAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<TransactionDetailsState, TransactionDetailsEvent> {

    override fun onTransition(
        event: TransactionDetailsEvent,
        oldState: TransactionDetailsState,
        newState: TransactionDetailsState
    ) {
        if (event is TransactionDetailsEvent.TransactionDetailsUpdated) {
            val params = event.details.let {
                // Dividend transactions get object dividendsDialog and screen name dividends.
                // Every other type, such as a deposit, gets transactionDetailsDialog and
                // transaction details.
                if (it.type == TransactionResponse.Type.DIVIDEND) {
                    "dividendsDialog" to "dividends"
                } else {
                    "transactionDetailsDialog" to "transaction details"
                }
            }.let {
                val eventParams = AnalyticsEventParams()
                eventParams.putParam("context", "funds")
                eventParams.putParam("object", it.first)
                eventParams.putParam("action", "viewed")
                eventParams.putParam("screen_name", it.second)
                eventParams
            }
            // Sent as a screen_view event whose map holds the four params context, object, action
            // and screen_name.
            tracker.trackEvent(
                "screen_view",
                params.toMap()
            )
        }
    }
}
