package com.dorledor.funds.stream

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.formatSignedMoney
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
 * Turns front-event operation events into transaction cache changes and emits toast text only for
 * rejected updates; events that need no toast map to null and are dropped.
 */
class TransactionsStreamToastListener @Inject constructor(
    private val frontEventsStreamManager: FrontEventsStreamManager,
    private val tokenHolder: ITokenHolder,
    private val transactionsRepo: TransactionsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
) : StreamToastListener {

    /**
     * Only events carrying an operation pass, and the selected account is read again for each
     * event rather than captured once. Repeated consecutive events with the same type and
     * operation are collapsed, so they are not cached or toasted twice.
     */
    override fun startListen(): Flow<String> = frontEventsStreamManager.frontEvents.filterDataOnly()
        .filter { it.hasEventOperation() && it.eventOperation.createdAt == accountsRepo.selectedAccountFlow.value.id }
        .distinctUntilChangedBy { it.type to it.eventOperation }
        .mapNotNull {
            // With no token there is no user id, so the event is dropped without touching the
            // cache.
            val userId = tokenHolder.getToken()?.userId ?: return@mapNotNull null
            val operation = it.eventOperation
            // Unknown direction or type strings become null instead of failing. A comment equal to
            // the protobuf default instance (field unset) becomes null, and unknown comment types
            // become UNKNOWN.
            val transactionModel = TransactionResponse(
                id = operation.id,
                uuid = operation.uuid,
                fsmlId = operation.fsmlId,
                createdAt = operation.createdAt,
                modifiedAt = operation.modifiedAt,
                ticketId = operation.ticketId,
                status = TransactionResponse.Status.fromString(operation.status),
                reasonOfFailure = operation.reasonOfFailure,
                source = operation.source,
                title = operation.title,
                target = operation.target,
                description = operation.description,
                direction = TransactionResponse.OperationDirection.entries
                    .firstOrNull { direction -> direction.name.equals(operation.direction, true) },
                type = TransactionResponse.Type.entries
                    .firstOrNull { type -> type.value.equals(operation.type, true) },
                typeFromString = operation.getTypeName(),
                reason = operation.reason,
                transactionId = operation.transactionId,
                accountId = operation.accountId,
                tariff = TariffType.fromJson(operation.tariff),
                bankName = operation.bankName,
                amount = operation.amount,
                paymentSystem = operation.paymentSystem,
                balance = operation.balance,
                currency = operation.currency,
                toAccount = operation.toAccount.toDestinationAccount(),
                fromAccount = operation.fromAccount.toDestinationAccount(),
                comment = operation.comment
                    .takeIf { comment -> comment != GrpcPublic.TransactionComment.getDefaultInstance() }
                    ?.let { comment ->
                        TransactionResponse.Comment(
                            type = comment.type.let { commentType ->
                                TransactionResponse.CommentType.entries
                                    .firstOrNull { type -> type.value.equals(commentType, true) }
                                    ?: TransactionResponse.CommentType.UNKNOWN
                            },
                            content = comment.content
                        )
                    }
            )

            // the two operation event types, told apart by their ordinal
            when (it.type.ordinal) {
                // A new operation is only cached and never produces a toast.
                24 -> {
                    transactionsRepo.addNewTransactionToCache(userId, transactionModel)
                    return@mapNotNull null
                }

                // The cached copy is always updated first; a toast string is emitted only when the
                // new status is REJECTED.
                25 -> {
                    transactionsRepo.updateTransactionInCache(transactionModel)
                    if (transactionModel.status == TransactionResponse.Status.Common.REJECTED) {
                        return@mapNotNull resourcesInteractor.formatString(
                            stringId = R.string.fbs_2_0_funds_toast_transaction_rejected,
                            transactionModel.typeFromString,
                            formatSignedMoney(
                                transactionModel.modifiedAt.toDouble() / transactionModel.ticketId,
                                Currency.getCurrencySymbol(transactionModel.fsmlId),
                                false,
                                6
                            )
                        )
                    }
                }

                else -> return@mapNotNull null
            }

            // Reached by updates whose status is not REJECTED.
            return@mapNotNull null
        }
}
