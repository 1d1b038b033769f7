/*
 * Holds the details sheet's state: an LceState around the loaded TransactionDetails, a flag that
 * blocks repeated cancel requests, and the requested id. The updater replaces lce with each load
 * result, and the cancelId and cancelType in the details feed the cancel command.
 */
package com.dorledor.funds.transactionDetails.mvu

import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.funds.common.TransactionUiStatus
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.style.FbsIcon

/**
 * The sheet of one operation: its details once loaded, and whether a cancel request is running.
 */
data class TransactionDetailsState(
    val lce: LceState<TransactionDetails> = LceState.Loading.Initial,
    val isCancelling: Boolean = false,
    val transactionId: Long = 0L,
) {
    data class TransactionDetails(
        val number: Long,
        val icon: FbsIcon?,
        val transactionId: String,
        val status: TransactionUiStatus?,
        val amount: String,
        val requestDate: String,
        val isCancelAvailable: Boolean,
        val warningType: TransactionUiStatus.CommentType,
        val warningText: String,
        val warningLink: String,
        val cancelId: Long,
        val cancelType: CancelTransactionType,
        val cancelReason: String,
        val commission: String,
        val localCurrencyAmount: String,
        val chips: Chips,
        val type: TransactionResponse.Type?,
    )

    /**
     * Decides which repository call CancelTransactionCommandHandler makes; WITHDRAWAL rejects the
     * operation.
     */
    enum class CancelTransactionType { INTERNAL_TRANSFER, PARTNER_TRANSFER, WITHDRAWAL }

    sealed interface Icon {
        data class ResourceId(val resourceId: Int) : Icon
        data class Url(val url: String) : Icon
    }

    /**
     * One or two chips, each an icon with text; an icon comes from a resource id or a URL.
     */
    sealed interface Chips {
        data class One(val icon: Icon, val text: String) : Chips
        data class Two(val icon1: Icon, val text1: String, val icon2: Icon, val text2: String) : Chips
    }
}
