/*
 * Wraps the funds screen's MVU store in a Hilt-injected ViewModel. The store is built from
 * FundsUpdate, wrapped with the analytics observer, and six command handlers. It is bound to
 * viewModelScope before the first Init event is sent. The last state is kept in a companion field
 * across instances, so a new ViewModel resumes from it. The file-level suppression lets the code
 * reference CloseableCoroutineScope, an internal lifecycle type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.funds.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.funds.main.mvu.FundsCommand
import com.dorledor.funds.main.mvu.FundsEffect
import com.dorledor.funds.main.mvu.FundsEffectHandler
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import com.dorledor.funds.main.mvu.FundsUpdate
import com.dorledor.funds.main.mvu.commandHandlers.FundsCheckInternalTransferAvailabilityCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsInfoCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsInitCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsPendingInfoCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsTransactionsPagingCommandHandler
import com.dorledor.funds.main.mvu.commandHandlers.FundsTransactionsUpdatesCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FundsViewModel @Inject constructor(
    update: FundsUpdate,
    init: FundsInitCommandHandler,
    info: FundsInfoCommandHandler,
    pendingInfo: FundsPendingInfoCommandHandler,
    transactionsPaging: FundsTransactionsPagingCommandHandler,
    transactionsUpdates: FundsTransactionsUpdatesCommandHandler,
    checkInternalTransfer: FundsCheckInternalTransferAvailabilityCommandHandler,
    observer: FundsAnalyticsObserver,
    val effectHandler: FundsEffectHandler,
    val accountSettingsUiContract: AccountSettingsOnboardingUiContract,
) : ViewModel() {

    /**
     * The store's type parameters are state, two event types (both FundsEvent), command and
     * effect. It reads the companion's initialState once, when the store is built.
     */
    val store: Store<FundsState, FundsEvent, FundsEvent, FundsCommand, FundsEffect> = Store(
        initialState = initialState,
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(
            init,
            info,
            pendingInfo,
            transactionsPaging,
            transactionsUpdates,
            checkInternalTransfer
        )
    )

    init {
        // The cast assumes viewModelScope is a CloseableCoroutineScope; if it is not, construction
        // fails with a ClassCastException before Init is sent.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(FundsEvent.Init)
    }

    override fun onCleared() {
        // The next instance starts from the last state, with transactions loading again
        initialState = store.state.value.copy(transactionsList = FundsState.TransactionsList.Loading)
        super.onCleared()
    }

    companion object {
        /**
         * Shared by every FundsViewModel in the process. It starts as a default FundsState, and
         * each onCleared overwrites it.
         */
        private var initialState = FundsState()
    }
}
