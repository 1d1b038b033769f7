/*
 * Relays favourite toggles from the markets repository to the screen. For each item on
 * favoriteStateChanges, it emits a FavoriteStateUpdated event whose favoriteId is the item's
 * symbol and whose flag is its new favourite state. One listening command covers every later
 * change for as long as that flow runs.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MarketsListenFavouriteStateCommandHandler @Inject constructor(
    private val marketsRepo: MarketsRepo,
) : FilteringHandlerToFlow<MarketsCommand.ListenFavoritesState, MarketsCommand, MarketsEvent>(
    MarketsCommand.ListenFavoritesState::class,
) {

    override suspend fun handleCommand(command: MarketsCommand.ListenFavoritesState): Flow<MarketsEvent> {
        return marketsRepo.favoriteStateChanges
            .map {
                MarketsEvent.FavoriteStateUpdated(
                    favoriteId = it.symbol,
                    isFavorite = it.isFavorite,
                )
            }
    }
}
