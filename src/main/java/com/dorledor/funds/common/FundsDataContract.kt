/*
 * State checks for a funds screen, plus mapping extra transaction statuses to TransactionUiStatus.
 */
package com.dorledor.funds.common

import com.dorledor.data.transactions.model.TransactionResponse

interface FundsDataContract {
    fun isLoading(): Boolean
    fun isEmpty(): Boolean
    fun extraStatusConverter(status: TransactionResponse.Status.Extra): TransactionUiStatus
    fun isCancelEnabled(): Boolean
}
