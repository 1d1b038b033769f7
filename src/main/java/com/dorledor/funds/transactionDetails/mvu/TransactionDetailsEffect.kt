/*
 * One-off effects of the details sheet: close it, show a message, or open a link.
 */
package com.dorledor.funds.transactionDetails.mvu

sealed interface TransactionDetailsEffect {
    data object Close : TransactionDetailsEffect
    data class ShowMessage(val message: String) : TransactionDetailsEffect
    data class OpenLink(val link: String) : TransactionDetailsEffect
}
