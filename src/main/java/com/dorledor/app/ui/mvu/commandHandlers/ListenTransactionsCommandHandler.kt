/*
 * Keeps the transactions repository in step with the front-events stream and turns rejected
 * transaction updates into toast events. handleCommand filters the stream and drops repeated
 * events. It rebuilds a TransactionResponse from each event's operation, then adds or updates it
 * in TransactionsRepo when the operation's account matches AccountsRepo's current account. Only
 * the update branch can emit a ShowToast, and only when the rebuilt status is REJECTED. Every
 * other event, and any event seen while ITokenHolder has no token, maps to null and is dropped.
 */
package com.dorledor.app.ui.mvu.commandHandlers

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.formatMoneyAmount
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.toFlow
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.TariffType
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.ui.mvu.Fbs2ActivityCommand
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.main.mvu.commandHandlers.util.toDestinationAccount
import frontevents.GrpcPublic
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

class ListenTransactionsCommandHandler @Inject constructor(
    val frontEventsStreamManager: FrontEventsStreamManager,
    val tokenHolder: ITokenHolder,
    val transactionsRepo: TransactionsRepo,
    val resourcesInteractor: IResourcesInteractor,
    val accountsRepo: AccountsRepo,
) : FilteringHandlerToFlow<Fbs2ActivityCommand.ListenTransactionsStream, Fbs2ActivityCommand, Fbs2ActivityEvent.ShowToast>(
    Fbs2ActivityCommand.ListenTransactionsStream::class
) {

    override suspend fun handleCommand(command: Fbs2ActivityCommand.ListenTransactionsStream): Flow<Fbs2ActivityEvent.ShowToast> {
        // distinctUntilChangedBy skips an event only when its eventType and operation pair equals
        // the one just before it. The same pair arriving later, after a different event, passes
        // through again.
        return frontEventsStreamManager.events().toFlow()
            // keeps only events with payload case 39
            .filter { it.payloadCase == 39 }
            .distinctUntilChangedBy { it.eventType to it.operation }
            .mapNotNull { event ->
                val token = tokenHolder.getToken() ?: return@mapNotNull null
                // Inside this block, unqualified names such as id, status and warning are read
                // from event.operation.
                with(event.operation) {
                    // Arguments are positional, so their order must match TransactionResponse's
                    // constructor.
                    val transaction = TransactionResponse(
                        id,
                        parentId,
                        currency,
                        accountId,
                        amount,
                        amountDivisor,
                        TransactionResponse.Status.values().find {
                            // Status is matched on its value, ignoring case. An unrecognised
                            // string becomes UNKNOWN rather than null.
                            it.value.equals(status, ignoreCase = true)
                        } ?: TransactionResponse.Status.UNKNOWN,
                        mt5RequestId,
                        reason,
                        operationType,
                        currencyShortName,
                        currencyFullName,
                        TransactionResponse.OperationDirection.values().find {
                            // Direction is matched on the enum name, not a value field. If nothing
                            // matches it stays null, and transferType below does the same.
                            it.name.equals(direction, ignoreCase = true)
                        },
                        TransactionResponse.Type.values().find {
                            it.value.equals(transferType, ignoreCase = true)
                        },
                        typeName,
                        accountCurrencyId,
                        accountFullName,
                        accountType,
                        TariffType.fromValue(tariff),
                        statusText,
                        confirmedAt,
                        parentCreatedAt,
                        parentAmount,
                        tradeAccountId,
                        toDestinationAccount(destinationAccount),
                        toDestinationAccount(sourceAccount),
                        warning
                            .takeIf { it != GrpcPublic.TransactionWarning.getDefaultInstance() }
                            ?.let {
                                // A warning equal to the proto default instance counts as absent
                                // and gives null. Otherwise an unmatched warningType falls back to
                                // UNKNOWN.
                                TransactionResponse.Warning(
                                    TransactionResponse.WarningType.values().find { type ->
                                        type.value.equals(it.warningType, ignoreCase = true)
                                    } ?: TransactionResponse.WarningType.UNKNOWN,
                                    it.message
                                )
                            }
                    )

                    // only the event types with ordinals 43 and 44 are handled
                    when (event.eventType.ordinal) {
                        // Adds the transaction but always returns null, so a newly added
                        // transaction never produces a toast, even if it is already REJECTED.
                        43 -> {
                            if (event.operation.accountId == accountsRepo.currentAccount.value.id) {
                                transactionsRepo.addTransaction(token.userId, transaction)
                            }
                            return@mapNotNull null
                        }
                        // Updates the repository only for the current account. The rejection check
                        // below still runs when the accounts differ.
                        44 -> {
                            if (event.operation.accountId == accountsRepo.currentAccount.value.id) {
                                transactionsRepo.updateTransaction(transaction)
                            }
                        }
                        else -> return@mapNotNull null
                    }

                    // Reached only from the update branch.
                    if (transaction.status == TransactionResponse.Status.REJECTED) {
                        // Amount is scaled by its divisor before formatting. For example, amount
                        // 12345 with divisor 100 gives 123.45 in the currency resolved from the
                        // transaction's currency id.
                        val amount = formatMoneyAmount(
                            (transaction.amount.toDouble() / transaction.amountDivisor),
                            Currency.codeById(transaction.currency),
                        )
                        return@mapNotNull Fbs2ActivityEvent.ShowToast(
                            resourcesInteractor.getString(R.string.fbs_2_0_funds_toast_transaction_rejected, transaction.typeName, amount)
                        )
                    }
                    // Updates that are not rejected emit nothing.
                    null
                }
            }
    }
}
