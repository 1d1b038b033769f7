/*
 * Handles the Create command of the account confirmation flow by asking the repository to create
 * an account and turning the outcome into an AccountCreated or AccountCreatingFailed event. On
 * success it waits for the new account to be confirmed, first through the front events stream and
 * then through the account list, then reloads accounts and reports success. A missing token or a
 * failed creation call becomes AccountCreatingFailed carrying a message.
 */
package com.dorledor.createAccount.confirm.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.models.TariffType
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmCommand
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEvent
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEvent.AccountCreated
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEvent.AccountCreatingFailed
import com.dorledor.data.createAccount.repository.CreateAccountRepo
import com.pellaza.pa.id.R
import frontevents.GrpcPublic
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import javax.inject.Inject

class CreateAccountCommandHandler @Inject constructor(
    private val createAccountRepo: CreateAccountRepo,
    private val accountsRepo: AccountsRepo,
    private val tokenHolder: ITokenHolder,
    private val resourcesInteractor: IResourcesInteractor,
    private val frontEventsStreamManager: FrontEventsStreamManager,
): FilteringHandler<CreateAccountConfirmCommand.Create, CreateAccountConfirmCommand, CreateAccountConfirmEvent>(
    CreateAccountConfirmCommand.Create::class
) {

    override suspend fun handleCommand(command: CreateAccountConfirmCommand.Create): CreateAccountConfirmEvent {
        // Without a token there is no user id to create the account for, so the generic error text
        // is returned before any network call.
        val token = tokenHolder.token ?: return AccountCreatingFailed(
            resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
        )

        val data = command.data

        // A non-null demoBalance both marks the account as demo and supplies its starting balance;
        // a null one passes false and null.
        return when (val createAccountResult = createAccountRepo.createAccount(
            token.userId,
            TariffType.fromJson(data.tariffCode),
            data.currency,
            data.leverage,
            data.serverType,
            data.demoBalance != null,
            data.demoBalance,
            data.swapFree
        )) {
            is Result.Success -> {
                val newAccountId = createAccountResult.value.id
                // This suspends until checkAccountCreated returns, so the account list is reloaded
                // and AccountCreated is returned only after that check ends.
                checkAccountCreated(newAccountId)
                // the new account joins the app's list, as the account set-up reloads it after opening one
                accountsRepo.getAccounts(true)
                AccountCreated
            }
            is Result.Fail -> {
                // An empty message from the failure falls back to the generic text, so the event
                // never carries an empty string.
                val error = createAccountResult.cause.extractMessage().takeIf { it.isNotEmpty() }
                    ?: resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                AccountCreatingFailed(error)
            }
        }
    }

    // Waits up to 10 seconds for the account creation event; otherwise checks the account list
    // and repeats while the account is missing from the response or has no creation time yet.
    private suspend fun checkAccountCreated(accountId: Long) {
        // withTimeoutOrNull yields null only if 10_000 ms pass without a matching event; a match
        // ends the wait at once and the method returns.
        if (withTimeoutOrNull(10_000) {
                frontEventsStreamManager
                    .frontEvents
                    .filterDataOnly()
                    .first {
                        it.account.id == accountId
                                && it.type == GrpcPublic.EventType.EventCreateAccount
                                && it.account.dateTail != 0L
                    }
            } != null) {
            return
        }

        val accounts = accountsRepo
            .getAccounts(true)
            .successValueOrNull()
            ?: return checkAccountCreated(accountId)

        // If the list loads but has no account with this id, the check ends and the handler goes
        // on to report success.
        val account = accounts.find { it.id == accountId } ?: return
        // A creation time of 0 counts as not ready yet, the same as in the event filter above.
        if (account.dateTail == 0L) {
            // The rerun again begins with the event wait, so each retry can take up to 10 seconds
            // before the list is requested again.
            checkAccountCreated(accountId)
        }
    }

}
