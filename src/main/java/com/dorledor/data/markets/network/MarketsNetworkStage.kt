/*
 * Supplies the staging code "markets" through the IStage contract.
 */
package com.dorledor.data.markets.network

import com.pellaza.coreNetwork.staging.IStage

object MarketsNetworkStage : IStage {
    private const val name: String = "markets"
    override val code: String = name
}
