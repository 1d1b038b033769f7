/*
 * Holds the positions screen's selected page and two chart statuses as mutable fields of one
 * injected singleton, starting on the open page with charts hidden.
 */
package com.dorledor.positions.main

import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PositionsSettingsRepo @Inject constructor() {

    var selectedPage: PositionsPage = PositionsPage.OPEN

    var chartStatus: PositionsState.ChartStatus = PositionsState.ChartStatus.Hidden

    var initialChartStatus: PositionsState.ChartStatus = PositionsState.ChartStatus.Hidden
}
