/*
 * Stores the arguments of one Error call so that Compose can run it again later as a (Composer,
 * Int) callback.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent

/**
 * The fields are fixed at construction, so every run redraws Error with the same padding,
 * dispatcher, position id and message.
 */
internal class ErrorContent(
    private val padding: PaddingValues,
    private val eventDispatcher: UiEventDispatcher<PositionEvent>,
    private val positionId: Long,
    private val message: String,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * The lowest bit of the stored flags is set before updateChangedFlags adjusts them, so a
     * stored 6 becomes 7 and a stored 1 stays 1.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Recomposes Error with the captured arguments
        Error(
            padding,
            eventDispatcher,
            positionId,
            message,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
