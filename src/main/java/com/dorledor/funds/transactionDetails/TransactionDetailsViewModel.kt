/*
 * Hosts the transaction details MVU store in a Hilt view model. The transaction id comes from the
 * navigation destination saved in SavedStateHandle. The updater, combined with the analytics
 * observer, drives state changes, while the three injected command handlers run the commands. The
 * store is only created on the first read of store; at that point it is bound to viewModelScope
 * and sent an Init event at once. The file-level suppressions allow the internal
 * CloseableCoroutineScope type to be referenced.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.funds.transactionDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsCommand
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEffect
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEffectHandler
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEvent
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsUpdater
import com.dorledor.funds.transactionDetails.mvu.commandHandlers.CancelTransactionCommandHandler
import com.dorledor.funds.transactionDetails.mvu.commandHandlers.CopyTransactionDetailsCommandHandler
import com.dorledor.funds.transactionDetails.mvu.commandHandlers.GetTransactionDetailsCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TransactionDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    updater: TransactionDetailsUpdater,
    getTransactionDetailsCommandHandler: GetTransactionDetailsCommandHandler,
    cancelTransactionCommandHandler: CancelTransactionCommandHandler,
    copyTransactionDetailsCommandHandler: CopyTransactionDetailsCommandHandler,
    observer: TransactionDetailsAnalyticsObserver,
    val effectHandler: TransactionDetailsEffectHandler,
) : ViewModel() {

    /**
     * Read during construction, before the store exists, so the Init event below can carry it.
     */
    private val transactionId =
        savedStateHandle.requireDestination<TransactionDetailsDestination>().transactionId

    /**
     * LazyThreadSafetyMode.NONE adds no synchronization, so the first read of store must come from
     * a single thread.
     */
    val store by lazy(LazyThreadSafetyMode.NONE) {
        Store<TransactionDetailsState, TransactionDetailsEvent, TransactionDetailsEvent, TransactionDetailsCommand, TransactionDetailsEffect>(
            TransactionDetailsState(),
            Update.withObserver(updater, observer),
            listOf(
                getTransactionDetailsCommandHandler,
                cancelTransactionCommandHandler,
                copyTransactionDetailsCommandHandler
            )
        ).apply {
            // Binding to viewModelScope ties the store's coroutine work to the view model's
            // lifetime. The cast gives bindScope the CloseableCoroutineScope type it is called
            // with here.
            bindScope(viewModelScope as CloseableCoroutineScope)
            // Sending Init inside apply means the first read of store also starts handling this
            // transaction id, with no separate start call needed.
            send(TransactionDetailsEvent.Init(transactionId))
        }
    }

}
