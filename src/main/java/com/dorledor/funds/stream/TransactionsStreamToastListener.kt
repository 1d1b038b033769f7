/*
 * Turns operation events from the front-events stream into transaction cache updates and, rarely,
 * toast text. Only data events that carry an operation for the currently selected account pass. An
 * event that repeats the type and operation of the one just before it is dropped. Each remaining
 * event becomes a TransactionResponse that is added to or updated in the transactions cache. A
 * string is emitted only when an update reports a rejected transaction.
 */
package com.dorledor.funds.stream

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.grpc.stream.StreamToastListener
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.TariffType
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.main.mvu.commandHandlers.util.toDestinationAccount
import frontevents.GrpcPublic
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

/**
 * The flow returned by getToastMessages yields only the formatted rejection messages; the cache
 * writes happen as a side effect of collecting it.
 */
internal class TransactionsStreamToastListener @Inject constructor(
    private val frontEventsStreamManager: FrontEventsStreamManager,
    private val tokenHolder: ITokenHolder,
    private val transactionsRepo: TransactionsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
) : StreamToastListener {

    /**
     * The selected account is read from the flow's current value on every event, so switching
     * accounts changes the filter without subscribing again. Only consecutive duplicates are
     * removed: in the sequence A, B, A, the second A still passes.
     */
    override fun getToastMessages(): Flow<String> = frontEventsStreamManager.frontEvents.filterDataOnly()
        .filter { it.hasOperation() && it.operation.accountId == accountsRepo.selectedAccountFlow.value.id }
        .distinctUntilChangedBy { it.type to it.operation }
        .mapNotNull {
            // With no token or user id, the whole event is dropped, including its cache write.
            val userId = tokenHolder.token?.userId ?: return@mapNotNull null
            val operation = it.operation
            // Unknown direction or type strings become null instead of failing. A warning equal to
            // the protobuf default instance (field unset) becomes null, and unknown comment types
            // become UNKNOWN.
            val transactionModel = TransactionResponse(
                id = operation.id,
                accountId = operation.accountId,
                type = TransactionResponse.Type.entries
                    .firstOrNull { type -> type.name.equals(operation.operationType, true) },
                operationDirection = TransactionResponse.OperationDirection.entries
                    .firstOrNull { direction -> direction.name.equals(operation.direction, true) },
                status = TransactionResponse.Status.fromString(operation.status),
                date = operation.confirmedAt,
                title = operation.typeName,
                currency = operation.currencyShortName,
                amount = operation.amount,
                divisor = operation.amountDivisor,
                destinationAccount = operation.destinationAccount.toDestinationAccount(),
                sourceAccount = operation.sourceAccount.toDestinationAccount(),
                comment = operation.warning
                    .takeIf { warning -> warning != GrpcPublic.TransactionWarning.getDefaultInstance() }
                    ?.let { warning ->
                        TransactionResponse.Comment(
                            text = warning.message,
                            type = TransactionResponse.CommentType.entries
                                .firstOrNull { type -> type.name.equals(warning.warningType, true) }
                                ?: TransactionResponse.CommentType.UNKNOWN,
                        )
                    }
            )

            // the two operation event types, told apart by their number
            when (it.type.number) {
                // Event number 43 inserts the transaction into the cache under the current user
                // and emits nothing.
                43 -> {
                    transactionsRepo.addNewTransactionToCache(userId, transactionModel)
                    return@mapNotNull null
                }

                // Event number 44 always updates the cached transaction, even when no toast
                // follows.
                44 -> {
                    transactionsRepo.updateTransactionInCache(transactionModel)
                    if (transactionModel.status == TransactionResponse.Status.Common.REJECTED) {
                        // The amount is divided by its divisor before formatting; for example, an
                        // amount of 12345 with a divisor of 100 is shown as 123.45 with a sign and
                        // the currency symbol.
                        return@mapNotNull resourcesInteractor.formatString(
                            stringRes = R.string.fbs_2_0_funds_toast_transaction_rejected,
                            operation.typeName,
                            (transactionModel.amount.toDouble() / transactionModel.divisor)
                                .getFormattedSignedMoneyFormatted(Currency.getCurrencySymbol(transactionModel.currency), false)
                        )
                    }
                }

                else -> return@mapNotNull null
            }

            // Reached by an update whose status is not REJECTED, so that event yields no toast.
            return@mapNotNull null
        }
}
