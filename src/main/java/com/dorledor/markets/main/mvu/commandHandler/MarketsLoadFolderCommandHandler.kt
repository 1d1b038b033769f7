/*
 * Answers a LoadFolder command by fetching that folder's instruments for the current account and
 * turning the outcome into a markets event. The type parameters and the class passed to
 * FilteringHandler tie this handler to LoadFolder commands. On success each instrument is mapped
 * to its UI form. On failure LoadingFolderFailed carries the same folder, so the receiver knows
 * which request failed.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.markets.main.mvu.MarketsEvent
import javax.inject.Inject

class MarketsLoadFolderCommandHandler @Inject constructor(
    val resourcesInteractor: IResourcesInteractor,
    val accountsRepo: AccountsRepo,
    val marketsRepo: MarketsRepo,
) : FilteringHandler<MarketsCommand.LoadFolder, MarketsCommand, MarketsEvent>(
    MarketsCommand.LoadFolder::class
) {

    override suspend fun handleCommand(command: MarketsCommand.LoadFolder): MarketsEvent {
        // The account is read once, and the request uses this snapshot even if the account changes
        // while the call is suspended.
        val account = accountsRepo.account.value
        return when (val result =
            marketsRepo.getFolderInstruments(command.folder.id, account.accountId)) {
            is Result.Success -> {
                val instruments = result.value.map { it.toInstrumentUi(resourcesInteractor) }
                MarketsEvent.FolderLoaded(command.folder, instruments)
            }

            is Result.Fail -> {
                // Whatever detail the failure held is dropped here; only the folder travels on.
                MarketsEvent.LoadingFolderFailed(command.folder)
            }
        }
    }
}
