/*
 * Turns a tap on the volume minus control into a PlusOrMinusVolumeClicked event on the position
 * dispatcher.
 */
package com.dorledor.positions.position

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionUiEvent

internal class VolumeMinusClickedHandler(
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
) : () -> Unit {

    override fun invoke() {
        // False marks the minus side, and VolumePlusClickedHandler sends true in the same event
        // type.
        eventDispatcher.dispatch(PositionUiEvent.PlusOrMinusVolumeClicked(false))
    }
}
