/*
 * Singleton IStage whose code getter returns the constant stage name "quotes".
 */
package com.dorledor.data.trading.repo

import com.pellaza.coreNetwork.staging.IStage

object QuotesStage : IStage {

    private const val stageName = "quotes"

    override val code: String get() = stageName
}
