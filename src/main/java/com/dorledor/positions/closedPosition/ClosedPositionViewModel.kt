/*
 * Builds the closed-position screen's MVU store. It reads the position id from the saved state,
 * wires the reducer together with the analytics observer and the init command handler, and binds
 * the store to viewModelScope. It then sends the first Init event. The suppressions allow
 * importing the internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.positions.closedPosition

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.positions.closedPosition.mvu.ClosedPositionCommand
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEffect
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEffectHandler
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEvent
import com.dorledor.positions.closedPosition.mvu.ClosedPositionState
import com.dorledor.positions.closedPosition.mvu.ClosedPositionUpdate
import com.dorledor.positions.closedPosition.mvu.commandHandler.ClosedPositionInitCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ClosedPositionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    update: ClosedPositionUpdate,
    initHandler: ClosedPositionInitCommandHandler,
    analyticsHandler: ClosedPositionAnalyticsObserver,
    val effectHandler: ClosedPositionEffectHandler,
) : ViewModel() {

    val store: Store<ClosedPositionState, ClosedPositionEvent, ClosedPositionEvent, ClosedPositionCommand, ClosedPositionEffect>

    init {
        // The id may be saved as any Number and is converted with toLong, so an Int 42 becomes
        // 42L. A missing key makes requireNotNull throw, which fails ViewModel creation.
        val positionId = requireNotNull(savedStateHandle.get<Number>("closed_position_id")).toLong()
        // The store starts in Loading, so the screen shows loading even before Init is processed.
        store = Store(
            initialState = ClosedPositionState.Loading,
            update = Update.withObserver(update, analyticsHandler),
            commandHandlers = listOf(initHandler)
        )
        // The store is bound to the ViewModel's scope before Init is sent.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(ClosedPositionEvent.Init(positionId))
    }

    companion object
}
