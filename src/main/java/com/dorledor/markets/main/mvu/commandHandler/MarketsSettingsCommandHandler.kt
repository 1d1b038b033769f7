/*
 * Turns markets settings commands into streams of markets events. On Init it follows the selected
 * account, loads folders, instruments and verification status at the same time, and builds the
 * initial folder and instrument state. It then refreshes instruments each time the repository
 * reports the next trade mode change. On UpdateSettings it writes values into MarketsSettingsRepo,
 * and tryInit reads them back on the next Init to restore the selection. The repository's
 * persisted fields link the two commands; no other state is shared.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.archBase.common.Result.Success
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.FolderResponse
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.markets.model.TradeMode
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.main.MarketsSettingsRepo
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsEvent.InitError
import com.dorledor.trading.ui.trade.mvu.MarketsEvent.InitSuccess
import com.dorledor.trading.ui.trade.mvu.MarketsEvent.Loading
import com.dorledor.trading.ui.trade.mvu.MarketsEvent.UpdateInstruments
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsState.FolderUi
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * The base class receives only SettingsCommand instances, by its class filter. The opt-in is
 * needed for Deferred.getCompleted in tryInit.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class MarketsSettingsCommandHandler @Inject constructor(
    private val marketsRepo: MarketsRepo,
    private val accountsRepo: AccountsRepo,
    private val marketsSettingsRepo: MarketsSettingsRepo,
    private val verificationRepo: IVerificationRepo,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandlerToFlow<MarketsCommand.SettingsCommand, MarketsCommand, MarketsEvent>(
    MarketsCommand.SettingsCommand::class
) {

    /**
     * Drops instruments whose trade mode is DISABLED before mapping. Init and the refresh loop
     * both use it, so disabled symbols never reach the event maps, and folder contents leave them
     * out as well.
     */
    private fun List<MarketsRepo.InstrumentFavorite>.mapFavoriteInstruments(): List<MarketsState.InstrumentUi> =
        filter { it.instrument.tradeMode != TradeMode.DISABLED }
            .map { it.toInstrumentUi(resourcesInteractor) }

    override suspend fun handleCommand(command: MarketsCommand.SettingsCommand): Flow<MarketsEvent> {
        return when (command) {
            is MarketsCommand.SettingsCommand.Init -> {
                // The flow restarts only when the account id changes, and skips id 0. Through
                // flatMapLatest, switching accounts cancels the previous account's flow, including
                // any pending delay.
                accountsRepo.selectedAccountFlow
                    .distinctUntilChangedBy { it.id }
                    .filter { it.id != 0L }
                    .flatMapLatest { account ->
                        flow {
                            emit(Loading)

                            val event = tryInit(account, command)
                            emit(event)
                            // After a failed init no refresh loop runs; the flow ends after
                            // emitting the error.
                            if (event == InitError) return@flow

                            // Reload instruments each time the nearest trade mode change is due
                            if (!currentCoroutineContext().isActive) return@flow
                            val date =
                                marketsRepo.findNearestTimeToUpdateTradeMode(accountId = account.id)
                                    ?: return@flow
                            // A negative difference, from a due time already past, makes delay
                            // return at once, so the reload runs immediately.
                            delay(date.time - System.currentTimeMillis())

                            var result = marketsRepo.getInstrumentsAndFavorites(
                                accountId = account.id,
                                serverId = account.serverId,
                                accountGroup = account.groupName,
                            )
                            // Each pass emits the last fetch if it succeeded, then waits for the
                            // next due time and fetches again. A failed fetch is skipped silently
                            // and the loop keeps going. The loop ends only when no further due
                            // time exists or the coroutine is cancelled.
                            while (true) {
                                if (result is Success) {
                                    val instruments = result.value.mapFavoriteInstruments()
                                    emit(UpdateInstruments(instruments = instruments.associateBy { InstrumentSymbol(it.symbol) }))
                                }
                                if (!currentCoroutineContext().isActive) return@flow

                                val nextDate =
                                    marketsRepo.findNearestTimeToUpdateTradeMode(accountId = account.id)
                                        ?: return@flow

                                delay(nextDate.time - System.currentTimeMillis())
                                result = marketsRepo.getInstrumentsAndFavorites(
                                    accountId = account.id,
                                    serverId = account.serverId,
                                    accountGroup = account.groupName,
                                )
                            }
                        }
                    }
            }

            is MarketsCommand.SettingsCommand.UpdateSettings -> {
                // Stores these values and produces no event. The value stored in lastSearchQuery
                // is read as the folder id in tryInit, and lastFolderId is read back as an
                // instrument symbol.
                marketsSettingsRepo.lastSearchQuery = command.folderId?.value
                marketsSettingsRepo.lastFolderId = command.selectedInstrumentSymbol?.value
                marketsSettingsRepo.showOnboarding = command.selectedInstrumentVisible
                emptyFlow()
            }
        }
    }

    private suspend fun tryInit(
        account: Account,
        command: MarketsCommand.SettingsCommand.Init,
    ): MarketsEvent = coroutineScope {
        // Inside coroutineScope the three requests run concurrently. A thrown exception cancels
        // the others and leaves tryInit, but a failed Result does not.
        val fetchInstruments = async {
            marketsRepo.getInstrumentsAndFavorites(
                accountId = account.id,
                serverId = account.serverId,
                accountGroup = account.groupName
            )
        }

        val fetchFolders = async {
            marketsRepo.getFolders(accountId = account.id, serverId = account.serverId, accountGroup = account.groupName)
        }

        val fetchHasVerified = async {
            verificationRepo.getLastSuccess()
        }

        // All three are complete after awaitAll, so getCompleted below cannot throw for an
        // unfinished Deferred.
        awaitAll(fetchFolders, fetchInstruments, fetchHasVerified)

        val folders = fetchFolders.getCompleted()
        val instruments = fetchInstruments.getCompleted()
        val hasVerified = fetchHasVerified.getCompleted()

        // Any single non-Success result turns the whole init into InitError.
        if (folders is Success && instruments is Success && hasVerified is Success) {
            val newFolders = folders.value.plus(
                FolderResponse(
                    id = InstrumentFolderId.FAVORITES,
                    name = resourcesInteractor.getString(R.string.fbs_2_0_instrument_list_category_saved)
                )
            )
            // originalInstrumentsOrder maps each symbol to its position. For example, symbols [A,
            // B] give {A:0, B:1}. A duplicate symbol keeps its last index, because toMap keeps the
            // later pair.
            val foldersState = newFolders.map { folder ->
                FolderUi(
                    id = folder.id,
                    name = folder.name,
                    originalInstrumentsOrder = folder.symbols.orEmpty().mapIndexed { index, symbolResponse ->
                        InstrumentSymbol(symbolResponse.value) to index
                    }.toMap().toImmutableMap()
                )
            }.toImmutableList()

            val instrumentsMap = instruments.value.mapFavoriteInstruments()
                .associateBy { InstrumentSymbol(it.symbol) }

            // The favorites folder starts as Loading.Initial with no content. Every other folder
            // gets only those of its symbols found in instrumentsMap, in folder order, so unknown
            // or disabled symbols are dropped.
            val foldersContentState = newFolders.associate {
                InstrumentFolderId(it.id) to if (it.id == InstrumentFolderId.FAVORITES) {
                    LceState.Loading.Initial
                } else {
                    LceState.Content(
                        it.symbols.orEmpty().mapNotNull { symbolResponse -> instrumentsMap[InstrumentSymbol(symbolResponse.value)] }.toPersistentList(),
                        false,
                    )
                }
            }.toPersistentMap()

            // Only a non-empty query overrides the saved folder, as the query wrapped in
            // InstrumentFolderId. A null or empty query falls back to lastSearchQuery.
            val lastSelectedFolder =
                if (command.query != null) if (command.query.isNullOrEmpty()) marketsSettingsRepo.lastSearchQuery else InstrumentFolderId(
                    command.query
                ).value else marketsSettingsRepo.lastSearchQuery

            // Falls back from the saved folder to DEFAULT and then to the first folder. The list
            // always holds at least the appended favorites folder, so first() has an element.
            val selectedFolder =
                foldersState.firstOrNull { lastSelectedFolder != null && it.id.value == lastSelectedFolder }
                    ?: foldersState.firstOrNull { it.id == InstrumentFolderId.DEFAULT }
                    ?: foldersState.first()

            // A non-empty query clears the restored instrument. A saved symbol that is missing
            // from instrumentsMap also gives null.
            val lastSelectedInstrument =
                if (!command.query.isNullOrEmpty()) null else if (marketsSettingsRepo.lastFolderId == null) null else instrumentsMap[InstrumentSymbol(
                    marketsSettingsRepo.lastFolderId!!
                )]

            // chartVisible requires showOnboarding and no query. mt5FeaturesDisabled is false when
            // extras or server is null. shouldVerifyBeforeTrade is true only for an explicit false
            // verification value.
            InitSuccess(
                folders = foldersState,
                instrumentsByFolder = foldersContentState,
                selectedFolder = selectedFolder,
                selectedInstrument = lastSelectedInstrument,
                chartVisible = marketsSettingsRepo.showOnboarding && command.query.isNullOrEmpty(),
                mt5FeaturesDisabled = account.extras?.server?.serverType == Account.ServerType.MT4,
                shouldVerifyBeforeTrade = hasVerified.value == false,
            )
        } else {
            InitError
        }
    }
}
