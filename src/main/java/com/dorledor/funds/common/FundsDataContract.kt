package com.dorledor.funds.common

/**
 * State queries, kept separate from the action callbacks in FundsContract.
 */
interface FundsDataContract {
    fun isLoading(): Boolean
    fun isEmpty(): Boolean
}
