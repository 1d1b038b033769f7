/*
 * Builds the card list for the destination-account picker of the transfer screen. The
 * FilteringHandler passes only GetAccountsFolSelection commands here, and handleCommand hands off
 * to getAccountsForSelection. That method reads the primary account's transfer settings and the
 * user's account list, maps each destination in the settings to an FbsAccountCardModel, and wraps
 * them in GotAccountsForSelection. A failure from either repository is thrown by valueOrThrow and
 * does not become an event.
 */
package com.pellaza.transfers.transfer.ui.mvu.commandHandlers

import com.pellaza.archBase.extensions.valueOrThrow
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand.GetAccountsFolSelection
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfersData.repo.TransfersRepo
import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accounts.extensions.formatBalance
import com.dorledor.accounts.extensions.getDisplayName
import com.dorledor.accounts.repository.AccountsRepo
import javax.inject.Inject

internal class TransferGetAccountsForSelectionCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val tokenHolder: ITokenHolder,
    private val transfersRepo: TransfersRepo,
    private val accountsRepo: AccountsRepo
) : FilteringHandler<GetAccountsFolSelection, TransferCommand, TransferEvent>(GetAccountsFolSelection::class) {

    override suspend fun handleCommand(command: GetAccountsFolSelection): TransferEvent {
        return getAccountsForSelection()
    }

    private suspend fun getAccountsForSelection(): TransferEvent {
        val token = tokenHolder.token
        // With no token the user id falls back to 0L, and the settings request is still sent with
        // that id.
        val userId = token?.userId ?: 0L

        // This handler passes CachePolicy.Always, while TransferSettingsCommandHandler passes
        // CachePolicy.Never for the same call.
        val transferSettings = transfersRepo.getPrimaryAccountTransferSettings(userId, CachePolicy.Always).valueOrThrow()
        val accounts = accountsRepo.getAccounts(false).valueOrThrow()

        // Cards keep the order of toAccounts, so an empty list yields GotAccountsForSelection with
        // no cards.
        val singleAccountModels = transferSettings.toAccounts.map { transferSettingsAccount ->
            when {
                // A destination with an active tariff becomes a partner card: a 48 icon, the
                // partner label, its login and no balance. Its data comes only from the settings
                // and is never matched against the account list.
                transferSettingsAccount.tariff.isActive -> FbsAccountCardModel(
                    type = transferSettingsAccount.tariff.iconRes,
                    typeIconSize = 48,
                    accountId = transferSettingsAccount.accountId,
                    topText = resourcesInteractor.getString(R.string.account_partner),
                    bottomText = transferSettingsAccount.login.toString(),
                    centerEndText = null
                )
                else -> {
                    // first throws NoSuchElementException when this destination id is not in the
                    // account list, and that fails the whole command.
                    val account = accounts.first { it.id == transferSettingsAccount.accountId }
                    FbsAccountCardModel(
                        type = account.tariffType.iconRes,
                        typeIconSize = 32,
                        accountId = account.id,
                        topText = account.getDisplayName(resourcesInteractor, false),
                        bottomText = account.login.toString(),
                        centerEndText = formatBalance(account.balance, account.currency, account.tariffType)
                    )
                }
            }
        }

        return TransferEvent.GotAccountsForSelection(singleAccountModels)
    }
}
