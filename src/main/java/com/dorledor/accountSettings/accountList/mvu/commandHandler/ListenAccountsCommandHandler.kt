/*
 * Turns account-list commands into events: listening builds card models from the selected account,
 * the account list and partner badges; fetching reloads accounts and partner referrals; restoring
 * calls the accounts API once. The fetch writes partnerBadges, the state flow that the listening
 * combine also reads. A fetch therefore makes the open listen flow re-emit the cards with new
 * badges, while its own event only signals completion.
 */
package com.dorledor.accountSettings.accountList.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accountSettings.accountList.mvu.AccountListCommand
import com.dorledor.accountSettings.accountList.mvu.AccountListEvent
import com.dorledor.accountSettings.accountList.mvu.AccountListState
import com.dorledor.accountSettings.main.AccountSettingsDataContract
import com.dorledor.accountSettings.util.buildBadges
import com.dorledor.accountSettings.util.withPartnerBadge
import com.dorledor.accounts.extensions.formatBalance
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.userData.repo.PartnerRepo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import javax.inject.Inject

internal class ListenAccountsCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val partnerRepo: PartnerRepo,
    private val accountSettingsDataContract: AccountSettingsDataContract,
) : FilteringHandlerToFlow<AccountListCommand, AccountListCommand, AccountListEvent>(AccountListCommand::class) {

    // Keyed by account ID
    private val partnerBadges = MutableStateFlow<Map<Long, String>>(emptyMap())

    // The account listening never completes: commands run side by side, so a refresh or a restore
    // is not held back behind it.
    override fun handle(flow: Flow<AccountListCommand>): Flow<AccountListEvent> = flow.flatMapMerge { handleCommand(it) }

    /**
     * The when is exhaustive over the three command types, and each branch returns its own event
     * flow for handle to merge.
     */
    override suspend fun handleCommand(command: AccountListCommand): Flow<AccountListEvent> = when (command) {
        is AccountListCommand.ListenAccounts -> handleListenAccounts(command)
        is AccountListCommand.GetAccountsData -> handleGetAccountsData(command)
        is AccountListCommand.RestoreArchivedAccount -> handleRestoreArchivedAccount(command)
    }

    /**
     * Both requests start in parallel inside coroutineScope; if either throws, the scope cancels
     * the other and rethrows.
     */
    private suspend fun handleGetAccountsData(command: AccountListCommand.GetAccountsData) = coroutineScope {
        val accounts = async { accountsRepo.getAccounts(command.refreshAccounts) }
        val partnerData = async { partnerRepo.api.getPartners() }

        // Only completion is awaited; the list is then read from accountsFlow, so badges are
        // checked against the repository's current accounts.
        accounts.await()
        val accountsList = accountsRepo.accountsFlow.value
        // Null when the partner request did not succeed, which leaves the badge map empty and
        // clears every partner badge.
        val partners = partnerData.await().successValueOrNull()

        val reasonText = resourcesInteractor.getString(R.string.fbs_2_0_account_settings_badge_partner)
        // Example: a referral with count 3 on active account 42 maps 42 to the reason text, while
        // a zero count or an archived or absent account maps to an empty string; for a repeated
        // accountId, associate keeps the last referral.
        partnerBadges.value = partners?.partnerReferrals.orEmpty().associate { referral ->
            val referralAccountIsActive = accountsList.any { it.id == referral.accountId && it.status != Account.AccountStatus.ARCHIVED }
            referral.accountId to if (referral.count != 0L && referralAccountIsActive) reasonText else ""
        }

        // A single signal event; the refreshed cards reach the UI through the listening flow.
        flowOf(AccountListEvent.DataUpdated)
    }

    private fun handleListenAccounts(command: AccountListCommand.ListenAccounts): Flow<AccountListEvent> {
        // combine waits until each source has emitted once, then rebuilds the whole list on any
        // change; the selected account counts as changed only when its id differs.
        return combine(
            accountsRepo.selectedAccountFlow.distinctUntilChangedBy { it.id },
            accountsRepo.accountsFlow,
            partnerBadges
        ) { selectedAccount, accounts, badgesByAccountId ->
            val filteredAccounts = if (command.showOnlyMt5) {
                // With the MT5 filter, accounts whose extras or server is null are dropped.
                accounts.filter { it.extras?.server?.serverType == Account.ServerType.MT5 }
            } else accounts

            // Ascending sortOrder; sortedBy is stable, so equal values keep the repository's
            // order.
            val accountCardModels = filteredAccounts.sortedBy { it.sortOrder }.map { account ->
                val partnerBadge = badgesByAccountId[account.id].orEmpty()
                val badges = account.buildBadges(resourcesInteractor)
                    .withPartnerBadge(partnerBadge)

                // Null extras give null here, so the card's balance text falls back to an empty
                // string.
                val balanceData = account.extras?.let {
                    formatBalance(
                        cents = it.balance,
                        currency = account.currency,
                        type = account.tariffType
                    )
                }
                AccountListState.AccountListData(
                    accountCardData = FbsAccountCardModel(
                        id = account.id,
                        title = "${resourcesInteractor.getString(account.tariffType.titleRes)} ${account.displayName}",
                        balance = account.balance.toString(),
                        currencyIcon = account.tariffType.iconRes,
                        balanceData = balanceData.orEmpty(),
                        badges = badges
                    ),
                    accountStatus = account.status
                )
            }

            // The selected id is sent even when that account was filtered out of the list.
            AccountListEvent.UpdateAccounts(accountCardModels, selectedAccount.id)
        }
    }

    /**
     * Emits exactly one event; a failure carries the account id and the message extracted from the
     * cause.
     */
    private suspend fun handleRestoreArchivedAccount(command: AccountListCommand.RestoreArchivedAccount) = flowOf(
        when (val result = accountsRepo.accountsApi.restoreAccount(accountsRepo.tokenHolder.getUserId(), command.accountId)) {
            is Result.Success -> AccountListEvent.RestoreAccountSuccess(
                text = resourcesInteractor.getString(R.string.fbs_2_0_account_settings_toast_account_restored)
            )

            is Result.Fail -> AccountListEvent.RestoreAccountFail(
                accountId = command.accountId,
                reason = result.cause.extractMessage()
            )
        }
    )
}
