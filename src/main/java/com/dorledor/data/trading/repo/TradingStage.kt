/*
 * Singleton IStage whose code getter returns the constant stage name "trading-adv".
 */
package com.dorledor.data.trading.repo

import com.pellaza.coreNetwork.staging.IStage

object TradingStage : IStage {

    private const val stageName = "trading-adv"

    override val code: String get() = stageName
}
