/*
 * Turns backend transaction data into the UI state for the funds screen. toTransactionUiState is
 * the entry point. It picks a UI type from the transaction type and, for transfers, from the
 * operation direction. It also converts the status with toUiStatus, parses the date, builds the
 * title with getTransactionTitle and formats the signed amount. Callers pass a resources
 * interactor for string lookup and a lambda that maps extra statuses. toDestinationAccount
 * separately turns a gRPC account message into an optional destination account.
 */
package com.dorledor.funds.main.mvu.commandHandlers.util

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.dateUtils.DateFormats
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.TariffType
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.main.mvu.FundsState
import frontevents.GrpcPublic

fun TransactionResponse.getTransactionTitle(interactor: IResourcesInteractor): String {
    // A non-blank server title wins; otherwise a localized label is chosen by type, and a null
    // type ends as an empty string.
    return title?.takeIf { it.isNotBlank() } ?: run {
        val title = when (type) {
            TransactionResponse.Type.DEPOSIT -> R.string.fbs_2_0_funds_deposit_verb_button
            TransactionResponse.Type.WITHDRAWAL -> R.string.fbs_2_0_funds_transaction_type_withdrawal
            // All three transfer kinds share one label here, while toTransactionUiState splits
            // them by direction.
            TransactionResponse.Type.TRANSFER, TransactionResponse.Type.INTERNAL_TRANSFER, TransactionResponse.Type.PARTNER_TRANSFER -> R.string.fbs_2_0_funds_transaction_type_transfer_noun
            TransactionResponse.Type.DIVIDEND -> R.string.fbs_2_0_funds_transaction_type_dividends
            null -> null
        }
        title?.let { interactor.getString(it) }.orEmpty()
    }
}

/**
 * A message equal to the protobuf default instance is treated as unset and maps to null rather
 * than to an account with empty fields.
 */
fun GrpcPublic.AccountInfo.toDestinationAccount(): TransactionResponse.DestinationAccount? =
    if (this == GrpcPublic.AccountInfo.getDefaultInstance()) null
    else TransactionResponse.DestinationAccount(
        id = id,
        name = name,
        tariffType = TariffType.fromJson(tariff)
    )

/**
 * Common statuses map to fixed UI values and UNKNOWN gives null. Any Extra status goes to the
 * caller's lambda, and a status that is neither throws.
 */
fun TransactionResponse.Status.toUiStatus(
    toExtra: (TransactionResponse.Status.Extra) -> TransactionUiStatus
): TransactionUiStatus? = when {
    this == TransactionResponse.Status.Common.NEW -> TransactionUiStatus.Common.PENDING_BY_FBS
    this == TransactionResponse.Status.Common.IN_PROGRESS -> TransactionUiStatus.Common.PENDING_BY_FBS
    this == TransactionResponse.Status.Common.IN_PROGRESS_BY_VENDOR -> TransactionUiStatus.Common.PENDING_BY_VENDOR
    this == TransactionResponse.Status.Common.ACCEPTED -> TransactionUiStatus.Common.APPROVED
    this == TransactionResponse.Status.Common.REJECTED -> TransactionUiStatus.Common.REJECTED
    this == TransactionResponse.Status.Common.UNKNOWN -> null
    this is TransactionResponse.Status.Extra -> toExtra.invoke(this)
    else -> throw NoWhenBranchMatchedException()
}

fun TransactionResponse.toTransactionUiState(
    interactor: IResourcesInteractor,
    toExtra: (TransactionResponse.Status.Extra) -> TransactionUiStatus
) = FundsState.TransactionUiState(
    id = this.id,

    type = when (type) {
        TransactionResponse.Type.DEPOSIT -> FundsState.TransactionUiState.Type.DEPOSIT
        TransactionResponse.Type.WITHDRAWAL -> FundsState.TransactionUiState.Type.WITHDRAWAL
        TransactionResponse.Type.TRANSFER, TransactionResponse.Type.INTERNAL_TRANSFER, TransactionResponse.Type.PARTNER_TRANSFER -> {
            // A transfer with no direction gets a null type rather than a guessed one.
            when (operationDirection) {
                TransactionResponse.OperationDirection.INFLOW -> FundsState.TransactionUiState.Type.TRANSFER_TO
                TransactionResponse.OperationDirection.OUTFLOW -> FundsState.TransactionUiState.Type.TRANSFER_FROM
                null -> null
            }
        }
        TransactionResponse.Type.DIVIDEND -> FundsState.TransactionUiState.Type.DIVIDENDS
        null -> null
    },

    status = this.status.toUiStatus(toExtra),

    timestamp = DateFormats.parseDate(this.date).time,

    title = this.getTransactionTitle(interactor),

    amount = run {
        val currencySign = Currency.getCurrencySymbol(currency)
        // amount is stored in minor units, divisor converts it to the display value
        val signedAmount = this.amount.toDouble() / this.divisor
        // The sign is kept, so an amount of -1250 with divisor 100 gives -12.5, which is formatted
        // with the currency symbol.
        signedAmount.getFormattedSignedMoneyFormatted(currencySign, true)

    },

    note = this.takeIf {
        // Notes are kept only for deposits, withdrawals and dividends; transfers and a null type
        // get a null note.
        it.type == TransactionResponse.Type.DEPOSIT
                || it.type == TransactionResponse.Type.WITHDRAWAL
                || it.type == TransactionResponse.Type.DIVIDEND
    }?.note
)
