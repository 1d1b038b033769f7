/*
 * Reduces each event to a next state plus an optional command or effects. Init and Retry both
 * reset the screen to Loading and issue the load command. The two result events replace the state.
 */
package com.dorledor.positions.closedPosition.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class ClosedPositionUpdate @Inject constructor() : Update<
        ClosedPositionState,
        ClosedPositionEvent,
        ClosedPositionCommand,
        ClosedPositionEffect,
        > {

    override fun update(
        state: ClosedPositionState,
        event: ClosedPositionEvent
    ): Next<ClosedPositionState, ClosedPositionCommand, ClosedPositionEffect> {
        // The when is exhaustive over the sealed event types, Retry included, so any new event
        // subtype must be handled here.
        return when (event) {
            is ClosedPositionEvent.Init -> {
                Next(
                    state = ClosedPositionState.Loading,
                    command = ClosedPositionCommand.Init(event.positionId)
                )
            }
            is ClosedPositionUiEvent.Retry -> {
                Next(
                    state = ClosedPositionState.Loading,
                    command = ClosedPositionCommand.Init(event.positionId)
                )
            }
            is ClosedPositionEvent.InitSuccess -> Next(state = event.data)
            is ClosedPositionEvent.InitFailed -> Next(state = ClosedPositionState.Error)
            is ClosedPositionEvent.ClosedPositionNotFound -> Next(
                state = state,
                effects = listOf(
                    ClosedPositionEffect.ShowToastClosedPositionNotFound,
                    ClosedPositionEffect.NavigateBack
                )
            )
        }
    }
}
