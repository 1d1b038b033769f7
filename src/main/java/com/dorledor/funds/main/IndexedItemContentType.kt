/*
 * Content type for transaction rows: every valid index yields "transactionItem", and an
 * out-of-range index throws from the list lookup.
 */
package com.dorledor.funds.main

import com.dorledor.funds.main.mvu.FundsState

class IndexedItemContentType(
    private val items: List<FundsState.TransactionUiState>
) : (Int) -> String {
    override fun invoke(index: Int): String {
        val item = items[index]
        return "transactionItem"
    }
}
