/*
 * A pure state transition: each event yields a new state plus at most one command for the handlers
 * and one effect for the effect handler. Init and retry reset lce to initial loading, and the
 * results come back as events, closing the loop.
 */
package com.dorledor.funds.transactionDetails.mvu

import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

/**
 * Loads the details on Init and on retry; cancel asks the server and closes the sheet when it
 * succeeds; copy puts the operation's number on the clipboard.
 */
class TransactionDetailsUpdater @Inject constructor() :
    Update<TransactionDetailsState, TransactionDetailsEvent, TransactionDetailsCommand, TransactionDetailsEffect> {

    override fun update(
        state: TransactionDetailsState,
        event: TransactionDetailsEvent,
    ): Next<TransactionDetailsState, TransactionDetailsCommand, TransactionDetailsEffect> {
        // Null unless the details are loaded, so the click branches below ignore taps while
        // loading or after an error.
        val details = (state.lce as? LceState.Content)?.value
        return when (event) {
            is TransactionDetailsEvent.Init -> Next(
                state.copy(lce = LceState.Loading.Initial, transactionId = event.transactionId),
                TransactionDetailsCommand.UpdateTransactionDetails(event.transactionId),
            )
            is TransactionDetailsEvent.RetryTransactionDetailsUpdate -> Next(
                state.copy(lce = LceState.Loading.Initial),
                TransactionDetailsCommand.UpdateTransactionDetails(event.transactionId),
            )
            is TransactionDetailsEvent.TransactionDetailsUpdated -> Next(state.copy(lce = LceState.Content(event.details)))
            TransactionDetailsEvent.FailTransactionDetailsUpdate -> Next(state.copy(lce = LceState.Error()))
            // isCancelling guards against double taps. A second click before TransactionCancelled
            // or TransactionCancelFailed arrives leaves the state unchanged and sends no command.
            TransactionDetailsUiEvent.CancelTransactionClicked ->
                if (details == null || state.isCancelling) Next(state)
                else Next(
                    state.copy(isCancelling = true),
                    TransactionDetailsCommand.CancelTransaction(details.cancelId, details.cancelType),
                )
            // Both outcomes clear the flag. Success closes the sheet; failure shows the message
            // and keeps the sheet open.
            TransactionDetailsEvent.TransactionCancelled ->
                Next(state.copy(isCancelling = false), effect = TransactionDetailsEffect.Close)
            is TransactionDetailsEvent.TransactionCancelFailed -> Next(
                state.copy(isCancelling = false),
                effect = TransactionDetailsEffect.ShowMessage(event.message),
            )
            // Copies only the operation number as text, for example "12345", not the other
            // details.
            TransactionDetailsUiEvent.CopyTransactionDetailsClicked ->
                if (details == null) Next(state)
                else Next(state, TransactionDetailsCommand.CopyTransactionDetails(details.number.toString()))
            // An empty link does nothing, so a warning without a link never opens an empty
            // address.
            TransactionDetailsUiEvent.WarningLinkClicked ->
                if (details == null || details.warningLink.isEmpty()) Next(state)
                else Next(state, effect = TransactionDetailsEffect.OpenLink(details.warningLink))
        }
    }
}
