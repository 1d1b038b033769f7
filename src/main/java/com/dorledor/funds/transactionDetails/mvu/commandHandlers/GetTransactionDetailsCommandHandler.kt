/*
 * Turns an UpdateTransactionDetails command into a TransactionDetailsEvent by fetching one
 * transaction for the current user and selected account, then mapping the response into display
 * fields. handleCommand calls getTransactionById first. A null result short-circuits to
 * FailTransactionDetailsUpdate. Otherwise it derives the icon, title, signed sum, date, cancel
 * availability and cancel data, comment, commission and chips, and packs them into
 * TransactionDetailsState.TransactionDetails. The only state kept between calls is the handler's
 * own date formatter.
 */
package com.dorledor.funds.transactionDetails.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.getFormattedGrouped
import com.pellaza.archBase.extensions.signPrefix
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.core.network.glide.GlideUrlResolver
import com.pellaza.dateUtils.DateFormats
import com.pellaza.dateUtils.TimeZones
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsIcons
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.common.FundsDataContract
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.common.TransactionDeposit
import com.dorledor.funds.common.TransactionTransfer
import com.dorledor.funds.common.TransactionWithdrawal
import com.dorledor.funds.main.mvu.commandHandlers.util.getTransactionTitle
import com.dorledor.funds.main.mvu.commandHandlers.util.toUiStatus
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsCommand
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsCommand.UpdateTransactionDetails
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEvent
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEvent.FailTransactionDetailsUpdate
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState.CancelTransactionType
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState.Chips
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState.Icon
import java.math.RoundingMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlin.math.abs

/**
 * handleCommand receives only UpdateTransactionDetails, the same type passed as a class to the
 * FilteringHandler base.
 */
class GetTransactionDetailsCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val transactionsRepo: TransactionsRepo,
    private val tokenHolder: ITokenHolder,
    private val resourcesInteractor: IResourcesInteractor,
    private val glideUrlResolver: GlideUrlResolver,
    private val fundsDataContract: FundsDataContract
) : FilteringHandler<UpdateTransactionDetails, TransactionDetailsCommand, TransactionDetailsEvent>(
    UpdateTransactionDetails::class
) {

    /**
     * Cloning lets the time zone be set to EET without changing the shared
     * DateFormats.dayMonthTimeFormat instance.
     */
    private val dateFormat = (DateFormats.dayMonthTimeFormat.clone() as DateFormat).apply {
        timeZone = TimeZones.eetZone
    } as SimpleDateFormat

    companion object {
        // Third "-"-separated segment of the composite id, or -1 when it is absent or not a number
        private fun parseIdSegment(response: TransactionResponse) =
            response.compositeId.split("-").getOrNull(2)?.toLongOrNull() ?: -1L
    }

    private suspend fun getTransactionById(transactionId: Long): TransactionResponse? {
        // A missing token falls back to user id 0, and the request is still sent.
        val uid = tokenHolder.token?.userId ?: 0L
        // The account is read from the flow's current value at call time, so the lookup uses
        // whichever account is selected when the command runs.
        val accountId = accountsRepo.selectedAccountFlow.value.id
        val result = transactionsRepo.getTransactionById(uid, accountId, transactionId)
        // Every Fail becomes null. handleCommand turns that null into
        // FailTransactionDetailsUpdate, and the error detail is dropped.
        return when(result) {
            is Result.Success -> result.value
            is Result.Fail -> null
        }
    }

    override suspend fun handleCommand(command: UpdateTransactionDetails): TransactionDetailsEvent {
        val response = getTransactionById(command.transactionId)
            ?: return FailTransactionDetailsUpdate

        val status = response.status.toUiStatus(fundsDataContract::extraStatusConverter)
        // Both transfer types share one icon and withdrawals have their own. Every other type,
        // dividends included, gets the deposit icon.
        val icon = when(response.type) {

            TransactionResponse.Type.INTERNAL_TRANSFER,
            TransactionResponse.Type.PARTNER_TRANSFER -> {
                FbsIcons.TransactionTransfer
            }

            TransactionResponse.Type.WITHDRAWAL -> {
                FbsIcons.TransactionWithdrawal
            }

            else -> {
                FbsIcons.TransactionDeposit
            }
        }
        val title = response.getTransactionTitle(resourcesInteractor)
        // Dividing by divisor gives the display value. For example, amount 12345 with divisor 100
        // gives 123.45.
        val sum = (response.amount / response.divisor.toDouble())
            .run {
                val isIncoming = response.operationDirection == TransactionResponse.OperationDirection.INFLOW
                // Dividends keep four decimals and every other type keeps two. Rounding is FLOOR
                // on the absolute value, so 1.239 shows as 1.23. The sign comes separately from
                // signPrefix, which uses the unrounded value and the direction.
                val scale = if (response.type == TransactionResponse.Type.DIVIDEND) 4 else 2
                val sumFormat = abs(this).getFormattedGrouped(
                    scale,
                    RoundingMode.FLOOR
                )
                val prefix = signPrefix(this, isIncoming)
                "$prefix$sumFormat ${response.currency}"
            }
        val date = dateFormat.format(DateFormats.parseDate(response.date))
        // Cancel is offered only when all of these hold: the feature flag is on, the status is
        // NEW, the composite id has a numeric third segment, and the type is one of the three
        // listed. For example, "a-b-42" passes, while "a-b" yields -1 and blocks cancel.
        val hasCancelEnd = fundsDataContract.isCancelEnabled()
                && response.status == TransactionResponse.Status.Common.NEW
                && parseIdSegment(response) != -1L
                && arrayOf(
            TransactionResponse.Type.PARTNER_TRANSFER,
            TransactionResponse.Type.WITHDRAWAL,
            TransactionResponse.Type.INTERNAL_TRANSFER
        ).contains(response.type)
        // With no comment, the text is empty and the type is NONE. Comment types other than
        // NEUTRAL and NEGATIVE also map to NONE.
        val charge = response.comment?.text ?: ""
        val commentType = when(response.comment?.type) {
            TransactionResponse.CommentType.NEUTRAL -> TransactionUiStatus.CommentType.NEUTRAL
            TransactionResponse.CommentType.NEGATIVE -> TransactionUiStatus.CommentType.NEGATIVE
            else -> TransactionUiStatus.CommentType.NONE
        }

        // Internal transfers and dividends show no commission, so commission stays an empty string
        // for them.
        val hasFee = !arrayOf(
            TransactionResponse.Type.INTERNAL_TRANSFER,
            TransactionResponse.Type.DIVIDEND
        ).contains(response.type)
        val commission = if (hasFee) {
            // abs drops the fee's sign. For example, fee -250 with divisor 100 becomes 2.5,
            // floored to two decimals, followed by feeCurrency.
            val commissionValue = abs(response.fee) / response.divisor.toDouble()
            val commissionCurrency = response.feeCurrency
            commissionValue.getFormattedGrouped(
                2,
                RoundingMode.FLOOR
            ) + " $commissionCurrency"
        } else {
            ""
        }

        // This is computed whether or not cancel is offered, so it can be -1 when hasCancelEnd is
        // false.
        val cancelId = parseIdSegment(response)
        // Only "IN" and "PIN" are recognised. Any other code, including deposit codes, is treated
        // as a withdrawal cancel.
        val cancelType = when {
            response.typeCode == "IN" ->
                CancelTransactionType.INTERNAL_TRANSFER
            response.typeCode == "PIN" ->
                CancelTransactionType.PARTNER_TRANSFER
            else ->
                CancelTransactionType.WITHDRAWAL
        }
        // A missing or unparseable updatedDate gives an empty string, so the reason then ends with
        // " from ".
        val cancelText = DateFormats.parseDateOrNull(response.updatedDate)
            ?.run(DateFormats.dotDateTimeFormat::format).orEmpty()
        val transactionSum = response.amount / response.divisor.toDouble()
        // Builds text of the form "Name, Account N, #id for 123.45USD from date". The sum is the
        // raw Double with no rounding, grouping or space before the currency. An empty
        // paymentSystemName falls back to typeCode.
        val cancelReason = buildString {
            append(response.paymentSystemName.ifEmpty { response.typeCode })
            append(", ")
            append("Account ")
            append(response.accountNumber)
            append(", ")
            append('#')
            append(response.id)
            append(" for ")
            append(transactionSum)
            append(response.currency)
            append(" from ")
            append(cancelText)
        }

        val sourceAccount = response.sourceAccount
        val destinationAccount = response.destinationAccount
        // Chips are chosen in order. If both accounts are present, two account chips are shown.
        // Otherwise, a non-zero partnerId gives a single partner chip. In every remaining case,
        // one chip shows the payment system logo and name.
        val chips = when {
            sourceAccount != null && destinationAccount != null -> {
                Chips.Two(
                    Icon.ResourceId(sourceAccount.tariffType.iconRes),
                    sourceAccount.name,
                    Icon.ResourceId(destinationAccount.tariffType.iconRes),
                    destinationAccount.name,
                )
            }
            response.partnerId != 0L -> {
                Chips.One(
                    Icon.ResourceId(R.drawable.acc_logo_partner),
                    resourcesInteractor.getString(
                        R.string.fbs_2_0_funds_bottomsheet_transaction_tag_partner
                    ),
                )
            }
            else -> {
                Chips.One(
                    Icon.Url(glideUrlResolver.convertIfNeeded(response.logo)),
                    response.paymentSystemName,
                )
            }
        }

        // Arguments are positional, so their order must match the constructor. The two ""
        // arguments are always passed empty.
        val details = TransactionDetailsState.TransactionDetails(
            response.id,
            icon,
            title,
            status,
            sum,
            date,
            hasCancelEnd,
            commentType,
            charge,
            "",
            cancelId,
            cancelType,
            cancelReason,
            commission,
            "",
            chips,
            response.type
        )
        // This is the single success path; every failed fetch returned earlier.
        return TransactionDetailsEvent.TransactionDetailsUpdated(details)
    }
}
