/*
 * Emits transaction details into the receiving flow collector by running HandleCommandFlow inside
 * a coroutine scope that waits for its async children.
 */
package com

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class GetTransactionDetailsContinuation(private val handler: FundsTransactionMapper, private val command: FundsTransactionRequest) {

    suspend fun FlowCollector<TransactionUiModels>.handleCommand() = coroutineScope {
        HandleCommandFlow(this@handleCommand, handler, command).collectIn(this)
    }
}
