/*
 * Watches the account's positions by id, login and server, and forwards into the given collector
 * the info flow built from the latest snapshot.
 */
package com

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Streams the open positions info of an account, rebuilt on every positions update.
 */
class OpenPositionsInfoPreFlow(
    private val engine: Mt5FinancialMetricsEngine,
    private val account: Account
) {

    suspend operator fun invoke(collector: FlowCollector<PositionsInfo>) {
        val engineState = engine.connection.observePositions(
            account.id,
            account.login,
            account.server
        )
        // flatMapLatest cancels the previous snapshot's quote flow as soon as a new snapshot
        // arrives.
        collector.emitAll(
            engineState.flatMapLatest { response ->
                OpenPositionsInfoFlatMap(engine, account)(response)
            }
        )
    }
}
