/*
 * Adds or removes cmd.symbol in the selected account's favorites, depending on cmd.isFavorite, and
 * turns the repository's Result into a success or failure event for the instrument screen.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import javax.inject.Inject

class SetFavoriteCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
) : FilteringHandler<InstrumentCommand.SetFavorite, InstrumentCommand, InstrumentEvent>(InstrumentCommand.SetFavorite::class) {

    /**
     * Any result other than Result.Fail becomes ModifyFavoriteSuccess, whatever it carries.
     */
    override suspend fun handleCommand(cmd: InstrumentCommand.SetFavorite): InstrumentEvent {
        // The account id is read once from the flow's current value, so the request goes to
        // whichever account is selected when the command is handled.
        val accountId = accountsRepo.selectedAccountFlow.value.id
        return when (val result = if (cmd.isFavorite) marketsRepo.addInstrumentToFavorites(accountId, cmd.symbol)
        else marketsRepo.removeInstrumentFromFavorites(accountId, cmd.symbol)) {
            is Result.Fail -> {
                val errorMessage = result.cause.extractMessage()
                // An empty extracted message falls back to the localized couldn't-save string, so
                // a blank cause still gives the user readable text.
                val message = if (errorMessage.isEmpty()) resourcesInteractor.getString(R.string.fbs_2_0_toast_saved_couldnt_save_instrument) else errorMessage
                InstrumentEvent.ModifyFavoriteFail(message)
            }
            else -> InstrumentEvent.ModifyFavoriteSuccess
        }
    }
}
