/*
 * Builds the pending-order screen's store when the view model is created. It reads the order id
 * and instrument symbol from the saved state and starts a Store in Loading. The Store gets the
 * update function, wrapped with the analytics observer, and nine command handlers. It then binds
 * the store to the view model's coroutine scope and sends the first Init event. All of this runs
 * in init, so a missing argument fails construction at once. The file-level suppression lets the
 * code name the library-internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.positions.pendingOrder

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEffect
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEffectHandler
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderState
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUpdate
import com.dorledor.positions.pendingOrder.mvu.commandHandler.CloseCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.EditCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.GetInstrumentCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.InitCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.ListenOrderCancellingCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.ListenOrderCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.ValidateCloseAtLossCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.ValidateCloseAtProfitCommandHandler
import com.dorledor.positions.pendingOrder.mvu.commandHandler.ValidateRateCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class PendingOrderViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: PendingOrderUpdate,
    observer: PendingOrderAnalyticsObserver,
    effectHandler: PendingOrderEffectHandler,
    initHandler: InitCommandHandler,
    closeHandler: CloseCommandHandler,
    editHandler: EditCommandHandler,
    getInstrumentHandler: GetInstrumentCommandHandler,
    listenOrderHandler: ListenOrderCommandHandler,
    listenOrderCancellingHandler: ListenOrderCancellingCommandHandler,
    validateCloseAtLossHandler: ValidateCloseAtLossCommandHandler,
    validateCloseAtProfitHandler: ValidateCloseAtProfitCommandHandler,
    validateRateHandler: ValidateRateCommandHandler,
) : ViewModel() {

    /**
     * Not passed into the Store, whose list holds only command handlers; it is only kept here and
     * exposed, with its isProcessing flag, to code outside the view model.
     */
    val effectHandler: PendingOrderEffectHandler = effectHandler

    /**
     * The event type fills two of the type slots; assigned once in init before bindScope and send
     * use it.
     */
    val store: Store<PendingOrderState, PendingOrderEvent, PendingOrderEvent, PendingOrderCommand, PendingOrderEffect>

    init {
        // requireNotNull throws IllegalArgumentException when no value was stored under the key,
        // so both arguments are mandatory.
        val orderId: Long = requireNotNull(handle.get<Long>(KEY_ORDER_ID))
        val symbol = requireNotNull(handle.get<InstrumentSymbol>(KEY_POSITION_SYMBOL))
        store = Store(
            PendingOrderState.Loading,
            Update.withObserver(update, observer),
            listOf(
                initHandler,
                getInstrumentHandler,
                listenOrderHandler,
                closeHandler,
                editHandler,
                validateCloseAtLossHandler,
                validateCloseAtProfitHandler,
                validateRateHandler,
                listenOrderCancellingHandler
            )
        )
        // viewModelScope is cast to the internal CloseableCoroutineScope, and any other runtime
        // type throws ClassCastException. Binding comes first, so the Init event below goes to a
        // store that already has its scope.
        store.bindScope(
            viewModelScope as CloseableCoroutineScope
        )
        // Only the raw string of the symbol is passed on, matching the String field of Init.
        store.send(PendingOrderEvent.Init(orderId, symbol.value))
    }

    companion object {
        /**
         * Keys for the saved-state arguments; the order id is read back as a Long and the symbol
         * as an InstrumentSymbol.
         */
        const val KEY_ORDER_ID = "key_order_id"
        const val KEY_POSITION_SYMBOL = "key_position_symbol"
    }
}
