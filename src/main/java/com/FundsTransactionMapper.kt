/*
 * Turns a transaction request into a flow that loads one transaction for the current account and
 * maps it into a details model for a bottom sheet. buildFundsTransactionItem derives, in turn, the
 * status, the informer, the detail rows, the icon and title, whether cancellation is offered, and
 * the badge. Amounts are scaled by the transaction's multiplier and rounded down, and the ordering
 * rows are combined in a fixed order. Factory creates a new mapper on each call by resolving its
 * providers at that moment.
 */
package com

import com.pellaza.pa.id.R
import java.math.RoundingMode
import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlinx.coroutines.flow.flow

class FundsTransactionMapper(
    private val accountSession: AccountSession,
    private val transactionRepository: TransactionRepository,
    private val resources: ResourceProvider,
    private val accountNameFormatter: AccountNameFormatter,
    private val statusConverter: TransactionStatusConverter,
    private val openStatus: OpenStatusState,
) : AbstractCombinedFlow<FundsTransactionRequest, Any, FundsTransactionState>(
    FundsTransactionRequest::class,
    false,
) {
    /**
     * Request dates are shown in UTC with the requestDate pattern, while the id row below formats
     * the creation date with transactionDate instead.
     */
    private val dateFormatter: DateFormatter = DateFormatter(ZoneWrapper.UTC, DateFormats.requestDate.pattern)

    /**
     * The flow is cold and emits at most one Loaded state; when no transaction comes back it
     * completes without emitting anything.
     */
    override fun mapToFlow(continuation: Continuation<*>, request: FundsTransactionRequest): Any {
        return flow {
            val transaction = loadTransaction(request.transactionId)
            if (transaction != null) {
                emit(
                    FundsTransactionState.Loaded(
                        buildFundsTransactionItem(transaction, request.depositOpenStatus, request.bonus, request.isDarkTheme),
                    ),
                )
            }
        }
    }

    suspend fun loadTransaction(transactionId: Long): TransactionResponse? {
        // The account is read at load time, so a switch of account between requests changes which
        // account is queried.
        val accountId = accountSession.currentAccount.getter().id
        // A failed lookup is turned into null, which the flow treats the same as a missing
        // transaction.
        return transactionRepository.findTransaction(accountId, transactionId).getOrNull()
    }

    fun buildFundsTransactionItem(
        transaction: TransactionResponse,
        depositOpenStatus: List<DepositOpenStatus.Item>,
        bonus: TransactionBonus?,
        isDarkTheme: Boolean,
    ): TransactionUiModels.Details {
        // The status is built through buildStatus using the converter's extraStatusConverter.
        val status = buildStatus(transaction, statusConverter::extraStatusConverter)
        val informer = transaction.informer
        val transactionStatus = transaction.status
        val currency = transaction.currency
        val multiplier = transaction.multiplier
        val type = transaction.type
        val paymentSystem = transaction.paymentSystem
        val informerText = informer?.text
        // A server informer that has non-empty text takes priority. Otherwise a quick-access
        // prompt is shown when any deposit-open item lists this payment system with status NEW,
        // PENDING or REJECTED. Otherwise an empty Informer is used. Both a null tone and ordinal 0
        // map to NONE, and any unlisted ordinal throws.
        val quickDepositInformer = if (informer != null && !informerText.isNullOrEmpty()) {
            // The server tone is matched by the declaration order of its constants
            val tone = when (informer.tone?.ordinal) {
                null -> TransactionUiStatus.Tone.NONE
                2 -> TransactionUiStatus.Tone.NEUTRAL
                3 -> TransactionUiStatus.Tone.NEGATIVE
                1 -> TransactionUiStatus.Tone.POSITIVE
                4 -> TransactionUiStatus.Tone.INFO
                5 -> TransactionUiStatus.Tone.ATTENTION
                0 -> TransactionUiStatus.Tone.NONE
                else -> throw NoWhenBranchMatchedException()
            }
            // A missing title becomes an empty string, so only the text is required.
            TransactionUiModels.Informer(tone, informer.title ?: "", informerText)
        } else if (depositOpenStatus.any {
                it.paymentSystems.contains(paymentSystem) &&
                    it.status in arrayOf(DepositOpenStatus.Status.NEW, DepositOpenStatus.Status.PENDING, DepositOpenStatus.Status.REJECTED)
            }
        ) {
            TransactionUiModels.Informer(
                tone = TransactionUiStatus.Tone.NEUTRAL,
                text = resources.getString(R.string.app_deposit_quick_access_informer),
                action = InformerAction.OpenQuickAccess(
                    true,
                    paymentSystem,
                    TextResource(R.string.app_deposit_quick_access_informer_set_up_now_button),
                ),
            )
        } else {
            TransactionUiModels.Informer()
        }
        // The informer chosen above is passed, together with the transaction, to the converter,
        // and its result is what Details carries.
        val informerState = statusConverter.convert(transaction, quickDepositInformer)

        // Transaction types are matched by the declaration order of their constants
        val amountTitle = resources.getString(
            when (type?.ordinal) {
                0 -> R.string.app_funds_bottomsheet_transaction_amount_withdrawal
                1 -> R.string.app_funds_bottomsheet_transaction_amount_deposit
                else -> R.string.app_funds_bottomsheet_transaction_amount
            },
        )
        // Amounts are stored scaled: an amount of 12345 with multiplier 100 gives 123.45.
        val multiplierValue = multiplier.toDouble()
        val amount = transaction.amount / multiplierValue
        // Dividends keep four decimal places. The local amount further down always uses two.
        val fractionDigits = if (type == TransactionResponse.Type.DIVIDEND) 4 else 2
        // The sign comes from the direction, and the magnitude is rounded down separately. For
        // example, -123.456 with two digits gives the IN/OUT sign text followed by 123.45, so
        // FLOOR on the absolute value truncates toward zero.
        val amountText = formatSigned(amount, transaction.direction == TransactionResponse.Direction.IN) +
            formatWithRounding(abs(amount), fractionDigits, RoundingMode.FLOOR) + " " + currency
        val amountRow = TransactionUiModels.Row(10, amountTitle, amountText)

        // Internal transfers and dividends get no local-currency row.
        val localAmountText = if (type in arrayOf(TransactionResponse.Type.INTERNAL_TRANSFER, TransactionResponse.Type.DIVIDEND)) {
            null
        } else {
            val localAmount = transaction.localAmount / multiplierValue
            formatSigned(localAmount, transaction.direction == TransactionResponse.Direction.IN) +
                formatWithRounding(abs(localAmount), 2, RoundingMode.FLOOR) + " " + transaction.localCurrency
        }
        val localAmountRow = localAmountText?.let {
            TransactionUiModels.Row(
                11,
                resources.getString(R.string.app_funds_bottomsheet_transaction_amount_local_currency),
                it,
            )
        }

        // The bonus row appears only when the transaction status equals the status of
        // TransactionUiStatus.State.Completed.
        val bonusRow = bonus
            ?.takeIf { transactionStatus == TransactionUiStatus.State.Completed.status }
            ?.let { TransactionUiModels.Row(20, it.title, it.value, AppIcons.bonusIcon) }

        val requestDateRow = TransactionUiModels.Row(
            80,
            resources.getString(R.string.app_funds_bottomsheet_transaction_date_of_request),
            dateFormatter.format(transaction.requestedAt.toDateTime()),
        )

        // An id of 0 is treated as having no id, so the id row is left out.
        val identifiedTransaction = if (transaction.id == 0L) null else transaction
        val idRow = identifiedTransaction?.let {
            val idTitle = resources.getString(R.string.app_funds_bottomsheet_transaction_id)
            val idText = it.id.toString()
            val createdDate = DateFormats.transactionDate.format(it.createdAt.toDateTime())
            val wholeAmount = it.amount / it.multiplier
            val accountText = "Account ${it.accountNumber}, "
            // When the display name is empty, the raw paymentSystem code is used in its place.
            val methodName = it.paymentSystemName.ifEmpty { it.paymentSystem }
            TransactionUiModels.Row(
                90,
                idTitle,
                idText,
                subtitle = "$methodName, $accountText#${it.id}$wholeAmount for ${it.currency} from $createdDate",
            )
        }

        // Absent optional rows are dropped, so the remaining rows keep this relative order with no
        // gaps.
        val rows = listOfNotNull(amountRow, localAmountRow, bonusRow, null, requestDateRow, idRow)

        val icon = when (type?.ordinal) {
            0 -> AppIcons.withdrawalIcon
            // Ordinals 2 and 3 share the transfer icon. Every ordinal other than 0, 2 and 3, and a
            // null type, falls to the generic icon.
            2, 3 -> AppIcons.transferIcon()
            else -> AppIcons.transactionIcon
        }
        val titleText = title(transaction, resources)
        val isNew = transactionStatus == TransactionResponse.Status.Known.NEW
        val hasTrailingId = parseTrailingId(transaction) != -1L
        // Cancellation needs all three conditions. For example, a NEW WITHDRAWAL with reference
        // "A-B-42" is cancellable, while the same transaction with reference "A-B" is not.
        val cancellable = type in arrayOf(
            TransactionResponse.Type.PARTNER_TRANSFER,
            TransactionResponse.Type.WITHDRAWAL,
            TransactionResponse.Type.INTERNAL_TRANSFER,
        ) && isNew && hasTrailingId
        val trailingId = parseTrailingId(transaction)
        // Only the exact codes "IN" and "PIN" choose a transfer method. Every other payment
        // system, including a null one, counts as a withdrawal.
        val transferMethod = when (paymentSystem) {
            "IN" -> TransactionUiModels.Type.INTERNAL_TRANSFER
            "PIN" -> TransactionUiModels.Type.PARTNER_TRANSFER
            else -> TransactionUiModels.Type.WITHDRAWAL
        }

        val fromSide = transaction.fromSide
        val toSide = transaction.toSide
        // Badge precedence: when both sides are present it is a transfer badge, then a non-zero
        // partnerId gives the partner badge, and otherwise the payment-system logo is used.
        val badge = if (fromSide != null && toSide != null) {
            TransactionUiModels.Badge.Transfer(
                TransactionUiModels.Image.Resource(fromSide.icon.drawableRes()),
                fromSide.label,
                TransactionUiModels.Image.Resource(toSide.icon.drawableRes()),
                toSide.label,
            )
        } else if (transaction.partnerId != 0L) {
            TransactionUiModels.Badge.Single(
                TransactionUiModels.Image.Resource(R.drawable.acc_logo_partner),
                resources.getString(R.string.app_funds_bottomsheet_transaction_tag_partner),
            )
        } else {
            // A themed logo that is empty falls back to the generic logo before it is formatted
            // into a URL.
            val logo = if (isDarkTheme) {
                transaction.darkLogo.ifEmpty { transaction.logo }
            } else {
                transaction.lightLogo.ifEmpty { transaction.logo }
            }
            TransactionUiModels.Badge.Single(
                TransactionUiModels.Image.Url(accountNameFormatter.format(logo)),
                transaction.paymentSystemName,
            )
        }

        return TransactionUiModels.Details(
            icon,
            titleText,
            status,
            cancellable,
            informerState,
            trailingId,
            transferMethod,
            badge,
            transaction.type,
            rows,
        )
    }

    /**
     * Each invoke resolves every provider afresh and builds a new mapper. The status converter is
     * obtained by invoking its factory.
     */
    @Keep2
    class Factory(
        private val accountSession: Provider<AccountSession>,
        private val transactionRepository: Provider<TransactionRepository>,
        private val resources: Provider<ResourceProvider>,
        private val accountNameFormatter: Provider<AccountNameFormatter>,
        private val statusConverter: TransactionStatusConverterModule.Factory,
        private val openStatus: Provider<OpenStatusState>,
    ) : Provider<FundsTransactionMapper> {
        override fun invoke(): FundsTransactionMapper {
            return FundsTransactionMapper(
                accountSession = accountSession(),
                transactionRepository = transactionRepository(),
                resources = resources(),
                accountNameFormatter = accountNameFormatter(),
                statusConverter = statusConverter(),
                openStatus = openStatus(),
            )
        }
    }

    companion object {
        // The id is the third dash-separated part of the reference, -1 when there is none
        @JvmStatic
        fun parseTrailingId(transaction: TransactionResponse): Long {
            // "A-B-42" gives 42 and "A-B-42-C" also gives 42. Fewer than three parts gives -1. A
            // non-numeric third part also gives -1.
            val part = transaction.reference.split("-").getOrNull(2)
            if (part != null) {
                return part.toLongOrNull() ?: -1L
            }
            return -1L
        }
    }
}
