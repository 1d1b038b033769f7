/*
 * Builds the position screen's store once per view model. The injected update logic, wrapped with
 * the analytics observer, and ten command handlers go into a store that starts in Loading. The
 * store is then tied to the view-model scope and receives an Init event made from the saved
 * navigation arguments. The effect handler is exposed as a public property beside the store, and
 * the file-level suppression lets this file use the internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.positions.position

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEffect
import com.dorledor.positions.position.mvu.PositionEffectHandler
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.positions.position.mvu.PositionUpdate
import com.dorledor.positions.position.mvu.commandHandler.CloseCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.EditCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.GetInstrumentCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.GetPositionInfoCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.InitCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ListenPositionClosingCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ListenPositionCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ValidateCloseAtLossCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ValidateCloseAtProfitCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ValidateVolumeCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class PositionViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: PositionUpdate,
    listenPositionHandler: ListenPositionCommandHandler,
    listenPositionClosingHandler: ListenPositionClosingCommandHandler,
    getInstrumentHandler: GetInstrumentCommandHandler,
    validateCloseAtLossHandler: ValidateCloseAtLossCommandHandler,
    validateCloseAtProfitHandler: ValidateCloseAtProfitCommandHandler,
    validateVolumeHandler: ValidateVolumeCommandHandler,
    editHandler: EditCommandHandler,
    closeHandler: CloseCommandHandler,
    analyticsObserver: PositionAnalyticsObserver,
    getPositionInfoHandler: GetPositionInfoCommandHandler,
    initHandler: InitCommandHandler,
    val effectHandler: PositionEffectHandler,
) : ViewModel() {

    /**
     * Each injected command handler is registered with the store only through this list, so adding
     * a handler to the constructor alone registers nothing.
     */
    val store: Store<PositionState, PositionEvent, PositionEvent, PositionCommand, PositionEffect> =
        Store(
            initialState = PositionState.Loading,
            update = Update.withObserver(update, analyticsObserver),
            commandHandlers = listOf(
                listenPositionHandler,
                listenPositionClosingHandler,
                getInstrumentHandler,
                validateCloseAtLossHandler,
                validateCloseAtProfitHandler,
                validateVolumeHandler,
                editHandler,
                closeHandler,
                getPositionInfoHandler,
                initHandler,
            )
        )

    init {
        // The cast assumes viewModelScope is a CloseableCoroutineScope at run time; any other
        // scope type would throw ClassCastException while the view model is being built.
        store.bindScope(viewModelScope as CloseableCoroutineScope)

        // requireNotNull makes both arguments mandatory, so a missing key_position_id or
        // key_position_symbol throws IllegalArgumentException and construction fails. Only the
        // symbol's raw value goes into the event.
        store.send(
            PositionEvent.Init(
                positionId = requireNotNull(handle.get<Long>("key_position_id")),
                symbol = requireNotNull(handle.get<InstrumentSymbol>("key_position_symbol")).value
            )
        )
    }

    companion object
}
