/*
 * Exposes the repository's pending orders to the positions screen as an initial load state and as
 * a stream of update events. The initial state is fixed at construction, while each
 * InitPendingOrders command gets a fresh mapping of the repository's state flow.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.positions.main.PendingOrdersRepository
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InitPendingOrdersCommandHandler @Inject constructor(
    private val repository: PendingOrdersRepository
) : FilteringHandlerToFlow<PositionsCommand.InitPendingOrders, PositionsCommand, PositionsEvent>(
    PositionsCommand.InitPendingOrders::class
) {
    // Still loading while the flow holds the repository's initial placeholder list
    val initialState: LceState<ImmutableList<PositionsState.PendingOrderUi>> =
        if (repository.pendingOrdersStateFlow.value === repository.pendingOrders) {
            // The check uses reference identity, so a different list with equal contents still
            // counts as loaded content.
            LceState.Loading.Initial
        } else {
            LceState.Content<ImmutableList<PositionsState.PendingOrderUi>>(
                repository.pendingOrdersStateFlow.value.toPersistentList(),
                isRefreshing = false
            )
        }

    /**
     * The command is ignored. Each list the flow holds, including its current one, is wrapped
     * unchanged in a PendingOrdersUpdated event.
     */
    override suspend fun handleCommand(command: PositionsCommand.InitPendingOrders): Flow<PositionsEvent.PendingOrdersUpdated> {
        return repository.pendingOrdersStateFlow.map {
            PositionsEvent.PendingOrdersUpdated(it)
        }
    }
}
