/*
 * Produces the first event for the transfer screen, with createInitEvent doing the work for each
 * GetSettings command. It fetches the primary account's transfer settings with CachePolicy.Never
 * and returns InitError if that fetch fails. When the settings list no destinations it returns
 * InitNoData. Otherwise it joins the settings with the user's account list to build a Data state,
 * wrapped in InitSuccess. Both states use the companion's default amount and getAccountLabel.
 */
package com.pellaza.transfers.transfer.ui.mvu.commandHandlers

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.valueOrThrow
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand.GetSettings
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfers.transfer.ui.mvu.TransferState
import com.pellaza.transfersData.api.model.TransferSettings
import com.pellaza.transfersData.repo.TransfersRepo
import com.dorledor.accounts.extensions.formatBalance
import com.dorledor.accounts.extensions.getDisplayName
import com.dorledor.accounts.repository.AccountsRepo
import javax.inject.Inject

internal class TransferSettingsCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val tokenHolder: ITokenHolder,
    private val transfersRepo: TransfersRepo,
    private val accountsRepo: AccountsRepo
) : FilteringHandler<GetSettings, TransferCommand, TransferEvent>(GetSettings::class) {

    override suspend fun handleCommand(command: GetSettings): TransferEvent {
        return createInitEvent()
    }

    private suspend fun createInitEvent(): TransferEvent {
        val token = tokenHolder.token
        val userId = token?.userId ?: 0L

        // Only a failure of this fetch becomes InitError; the later accounts fetch throws through
        // valueOrThrow.
        val transferSettings = transfersRepo.getPrimaryAccountTransferSettings(userId, CachePolicy.Never).let {
            when (it) {
                is Result.Success -> it.value
                is Result.Fail -> return TransferEvent.InitError
            }
        }

        // This check runs before the accounts are loaded, so the NoData path makes only the
        // settings request.
        if (transferSettings.toAccounts.isEmpty()) {
            // The amount field starts as "0" with the cursor at offset 1, just after that single
            // character.
            val noData = TransferState.NoData(
                amount = TextFieldValue(text = DEFAULT_SOURCE_AMOUNT_STRING, selection = TextRange(1)),
                amountCurrency = getAccountLabel(transferSettings.fromAccount, resourcesInteractor),
                amountLabel = resourcesInteractor.getString(R.string.fbs_2_0_funds_internal_transfer_error_no_other_accounts)
            )
            return TransferEvent.InitNoData(noData)
        }

        val accounts = accountsRepo.getAccounts(false).valueOrThrow()

        // The source card shows the formatted balance as its title and the display name as its
        // subtitle. The lookup by accountId throws if the source account is missing from the
        // account list.
        val sourceAccount = transferSettings.fromAccount.let { account ->
            TransferState.DestinationAccount(
                id = account.accountId,
                iconRes = account.tariff.iconRes,
                title = formatBalance(account.balance, account.currency, account.tariff),
                subtitle = accounts.first { it.id == account.accountId }.getDisplayName(resourcesInteractor, true),
                currency = account.currency,
                tariff = account.tariff
            )
        }

        val availableAccounts = transferSettings.toAccounts.map { account ->
            with(account) {
                // Active-tariff destinations show the partner label and login and skip the account
                // lookup. All other destinations show the balance and display name, and they throw
                // if their id is absent from the account list.
                TransferState.DestinationAccount(
                    id = accountId,
                    iconRes = tariff.iconRes,
                    title = if (tariff.isActive) resourcesInteractor.getString(R.string.account_partner) else formatBalance(balance, currency, tariff),
                    subtitle = if (tariff.isActive) login.toString() else accounts.first { it.id == account.accountId }.getDisplayName(resourcesInteractor, true),
                    currency = currency,
                    tariff = tariff
                )
            }
        }

        // availableAccounts.first() cannot throw here, because the emptiness check above has
        // already returned. Selection is offered only when there are two or more destinations. The
        // screen starts with the button disabled and an empty label with no error.
        val initSuccess = TransferState.Data(
            amount = TextFieldValue(text = DEFAULT_SOURCE_AMOUNT_STRING, selection = TextRange(1)),
            amountCurrency = getAccountLabel(transferSettings.fromAccount, resourcesInteractor),
            amountLabel = "",
            isAmountLabelError = false,
            fromAccount = sourceAccount,
            toAccount = availableAccounts.first(),
            isAccountSelectionAvailable = transferSettings.toAccounts.size > 1,
            buttonStatus = TransferState.ButtonStatus.Disabled,
            toAccounts = availableAccounts
        )

        return TransferEvent.InitSuccess(initSuccess)
    }

    companion object {
        /**
         * TextRange(1) is used for both initial states and assumes this text is exactly one
         * character long, so changing the default means changing those ranges too.
         */
        const val DEFAULT_SOURCE_AMOUNT_STRING = "0"
        /**
         * Returns the currency, then a space and the resolved description if the tariff has a
         * descriptionRes. For example, currency EUR with a description text "Pro" gives "EUR Pro",
         * and a null descriptionRes gives just "EUR".
         */
        fun getAccountLabel(account: TransferSettings.TransferAccount, resourcesInteractor: IResourcesInteractor): String {
            val description = account.tariff.descriptionRes?.let { resourcesInteractor.getString(it) }

            return buildString {
                append(account.currency)
                if (description != null) {
                    append(" ")
                    append(description)
                }
            }
        }
    }
}
