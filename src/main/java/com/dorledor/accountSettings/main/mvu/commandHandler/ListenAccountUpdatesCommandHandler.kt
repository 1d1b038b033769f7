/*
 * Maps the selected account and the primary account password into a stream of AccountUpdated
 * events for the account settings screen. combine emits again whenever either source flow emits,
 * and each time it rebuilds the card model, the platform label, the server details, the swap-free
 * flags and the password button text. The full accounts list is only read from accountsFlow.value
 * as a snapshot, so a change to that list alone does not produce a new event. A fast-switch card
 * is built only when exactly two accounts exist and the other one is active.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accountSettings.main.AccountSettingsDataContract
import com.dorledor.accountSettings.main.mvu.AccountSettingsCommand
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.accountSettings.util.buildBadges
import com.dorledor.accounts.extensions.formatBalance
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class ListenAccountUpdatesCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val dataContract: AccountSettingsDataContract,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandlerToFlow<AccountSettingsCommand.ListenAccountUpdates, AccountSettingsCommand, AccountSettingsEvent>(
    AccountSettingsCommand.ListenAccountUpdates::class
) {
    override suspend fun handleCommand(command: AccountSettingsCommand.ListenAccountUpdates): Flow<AccountSettingsEvent> {
        return accountsRepo.selectedAccountFlow.combine(accountsRepo.primaryAccountStringFlow) { account, primaryAccountPassword ->
            val badges = account.buildBadges(resourcesInteractor)

            // A non-empty password gives the "see" text and an empty string gives the "generate"
            // text. A null password leaves buttonText null, which becomes an empty string when the
            // event is built.
            val buttonText = primaryAccountPassword?.takeIf { it.isNotEmpty() }?.let {
                resourcesInteractor.getString(R.string.fbs_2_0_account_settings_mt_password_see_button)
            } ?: primaryAccountPassword?.let {
                resourcesInteractor.getString(R.string.fbs_2_0_account_settings_mt_password_generate_button)
            }

            // Only a list of exactly two accounts qualifies, so with one account or three accounts
            // there is no fast-switch candidate.
            val multipleAccounts = accountsRepo.accountsFlow.value.takeIf { it.size == 2 }

            // Picks the account that is not the selected one and is ACTIVE. If that account is
            // inactive, the result is null.
            val toFastSwitch = multipleAccounts?.firstOrNull {
                it.id != account.id && it.status == Account.AccountStatus.ACTIVE
            }

            val fbsAccount = FbsAccountCardModel(
                id = account.id,
                nickname = "${resourcesInteractor.getString(account.tariffType.titleRes)} ${account.displayName}",
                login = account.login.toString(),
                logoRes = account.tariffType.iconRes,
                balance = account.extras?.balance?.let {
                    // When extras or balance is missing, this lambda is skipped and the balance
                    // shown is an empty string.
                    formatBalance(it, account.currency, account.tariffType)
                }.orEmpty(),
                badges = badges
            )

            // With no server type, or one other than MT4/MT5, this yields an empty string.
            val platform = account.extras?.server?.serverType?.let {
                when (it) {
                    // The platform number is passed into the shared title resource, so MT4 fills
                    // in 4 and MT5 fills in 5.
                    Account.ServerType.MT4 -> resourcesInteractor.formatString(R.string.fbs_2_0_account_settings_metatrader_title, 4)
                    Account.ServerType.MT5 -> resourcesInteractor.formatString(R.string.fbs_2_0_account_settings_metatrader_title, 5)
                    else -> null
                }
            }.orEmpty()

            // The fast-switch card is built with only id, nickname, login and logo, so it carries
            // no balance and no badges.
            val fastSwitchAccount = toFastSwitch?.let {
                FbsAccountCardModel(
                    id = it.id,
                    nickname = "${resourcesInteractor.getString(it.tariffType.titleRes)} ${it.displayName}",
                    login = it.login.toString(),
                    logoRes = it.tariffType.iconRes
                )
            }

            // Worked values: a leverage of 500 becomes "1:500", and missing extras give isSwapFree
            // false. hasMTPassword is false for both a null and an empty password.
            // accountToFastSwitchIsDemo is false when there is no fast-switch candidate.
            AccountSettingsEvent.AccountUpdated(
                accountId = account.id,
                accountCardModel = fbsAccount,
                platform = platform,
                login = account.login.toString(),
                server = account.extras?.server?.name.orEmpty(),
                serverId = account.extras?.server?.address.orEmpty(),
                leverage = "1:${account.leverage}",
                isSwapFree = account.extras?.isSwapFree ?: false,
                showSwapFree = account.actions.contains(Account.AccountAction.SWAP_FREE),
                accountCardButtonText = buttonText.orEmpty(),
                accountToFastSwitchIsDemo = toFastSwitch?.isDemo == true,
                serverType = account.extras?.server?.serverType,
                accountToFastSwitch = fastSwitchAccount,
                hasMTPassword = !primaryAccountPassword.isNullOrEmpty(),
                true,
            )
        }
    }
}
