/*
 * Sends a single empty positions container to the wrapped collector.
 */
package com

import kotlinx.coroutines.flow.FlowCollector

class EmptyPositionsEmitter(
    private val collector: FlowCollector<PositionsContainer>
) {

    suspend operator fun invoke() {
        collector.emit(PositionsContainer.EMPTY)
    }
}
