/*
 * Toggles an instrument's favourite flag as a flow of events for the markets screen. It first
 * emits the flipped instrument so the UI updates at once, then calls the repository with the
 * selected account's id and the instrument symbol. On failure it emits the folder snapshot carried
 * by the command to undo that change, followed by an error message. A successful call emits
 * nothing further, because the first event already shows the final state.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Only ToggleInstrumentFavourite commands reach handleCommand, because the superclass filters on
 * the class passed here.
 */
class MarketsToggleFavouriteCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo
) : FilteringHandlerToFlow<MarketsCommand.ToggleInstrumentFavourite, MarketsCommand, MarketsEvent>(MarketsCommand.ToggleInstrumentFavourite::class) {
    override suspend fun handleCommand(
        action: MarketsCommand.ToggleInstrumentFavourite
    ): Flow<MarketsEvent> = flow {
        // Show the toggled state right away, before the request completes
        emit(
            MarketsEvent.SetFavoriteRequestSent(
                action.instrument.copy(isFavourite = !action.instrument.isFavourite)
            )
        )

        // Reads the account selected at this moment without waiting on the flow, so a later
        // account switch does not affect this request.
        val currentAccount = accountsRepo.selectedAccountFlow.value

        // The branch uses the flag from before the toggle. For example, with isFavourite false the
        // UI is shown true and addInstrumentToFavorites is called; with true, the instrument is
        // removed.
        val result = if (!action.instrument.isFavourite) {
            marketsRepo.addInstrumentToFavorites(currentAccount.id, action.instrument.symbol.value)
        } else {
            marketsRepo.removeInstrumentFromFavorites(currentAccount.id, action.instrument.symbol.value)
        }

        if (result is Result.Fail) {
            // Roll back the optimistic change and report the error
            emit(MarketsEvent.IsFavoriteStateRestored(action.instrumentsByFolder))
            // If no text can be pulled from the failure cause, a localized fallback string is
            // used, so the toast is never blank.
            val errorMessage = extractMessage(result.cause).ifEmpty {
                resourcesInteractor.getString(R.string.fbs_2_0_toast_saved_couldnt_save_instrument)
            }
            emit(MarketsEvent.AddToFavoriteFail(errorMessage))
        }
    }
}
