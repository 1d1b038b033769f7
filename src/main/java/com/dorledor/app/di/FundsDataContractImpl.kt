/*
 * Gives the funds feature fixed answers and reads no data. isLoading and isCancelEnabled are
 * always true, isEmpty is always false, and every extra transaction status maps to PENDING_BY_FBS.
 */
package com.dorledor.app.di

import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.funds.common.FundsDataContract
import com.dorledor.funds.common.TransactionUiStatus

class FundsDataContractImpl : FundsDataContract {

    val depositAllowed: Boolean = true

    val withdrawalAllowed: Boolean = true

    override fun isLoading(): Boolean = depositAllowed

    override fun isEmpty(): Boolean = false

    override fun extraStatusConverter(status: TransactionResponse.Status.Extra): TransactionUiStatus =
        TransactionUiStatus.Common.PENDING_BY_FBS

    override fun isCancelEnabled(): Boolean = withdrawalAllowed
}
