/*
 * Loads a favourites folder for the selected account as a single event. It refreshes and reads the
 * account's favourite symbols, reads the account's instruments, then joins the two by symbol into
 * rows. If both calls succeed, it returns FavoritesLoaded with the rows and a symbol-to-position
 * map. If either fails, it returns FavoritesLoadingFail for the requested folder.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList

class MarketsLoadFavoritesCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
) : FilteringHandler<MarketsCommand.LoadFavorites, MarketsCommand, MarketsEvent>(
    MarketsCommand.LoadFavorites::class,
) {
    override suspend fun handleCommand(command: MarketsCommand.LoadFavorites): MarketsEvent {
        val requestedFolder = command.folder
        // The current value is read once, so both repository calls use the same account.
        val selectedAccount = accountsRepo.selectedAccountFlow.value
        // Both calls run one after the other, and the second runs even if the first has failed.
        val favoritesResult = marketsRepo.updateAndGetFavorites(selectedAccount.id)
        val instrumentsResult = marketsRepo.getInstrumentsAndFavorites(
            accountId = selectedAccount.id,
            serverId = selectedAccount.serverId,
            accountGroup = selectedAccount.groupName,
        )
        if (favoritesResult is Result.Success && instrumentsResult is Result.Success) {
            // Keying by symbol lets each favourite be matched directly; if two instruments share a
            // symbol, associateBy keeps the last one.
            val instrumentsBySymbol = instrumentsResult.value.associateBy { InstrumentSymbol(it.instrument.symbol) }
            val favoriteSymbols = favoritesResult.value.symbols
            // Rows follow the favourites order. A favourite with no matching instrument is
            // dropped: favourites [A, X, B] with instruments A and B give rows A, B.
            val instrumentUis = favoriteSymbols
                .mapNotNull { instrumentsBySymbol[it] }
                .map { it.toInstrumentUi(resourcesInteractor) }
                .toPersistentList()
            // originalInstrumentsOrder maps each symbol to its row index, so rows A, B give A→0
            // and B→1.
            return MarketsEvent.FavoritesLoaded(
                folder = MarketsState.FolderUi(
                    id = requestedFolder.id,
                    name = requestedFolder.name,
                    originalInstrumentsOrder = instrumentUis
                        .mapIndexed { index, instrument -> InstrumentSymbol(instrument.symbol) to index }
                        .toMap()
                        .toImmutableMap(),
                ),
                instruments = instrumentUis,
            )
        } else {
            resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
            return MarketsEvent.FavoritesLoadingFail(folder = requestedFolder)
        }
    }
}
