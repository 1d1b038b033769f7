/*
 * Keeps the last chosen closing-deals period filter in one shared singleton instance; null until
 * something sets it.
 */
package com.dorledor.positions.main

import com.dorledor.trading.ui.positions.mvu.PositionsState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClosingDealsPeriodFilterRepository @Inject constructor() {
    var closingDealsPeriodFilter: PositionsState.ClosingDealsPeriodFilter? = null
}
