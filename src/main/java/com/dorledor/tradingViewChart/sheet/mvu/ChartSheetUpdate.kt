/*
 * Pure reducer for the chart sheet: each event maps to a new state plus at most one command and
 * one effect, and nothing runs here. State-only events copy type or resolution, while the matching
 * clicks also emit commands to apply them. A size change is rounded once for state and once for
 * storage, so both hold the same integer.
 */
package com.dorledor.tradingViewChart.sheet.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.asNext
import com.dorledor.utils.tradingView.models.TradingViewEvent

import javax.inject.Inject

import kotlin.math.roundToInt

class ChartSheetUpdate @Inject constructor() : Update<ChartSheetState, ChartSheetEvent, ChartSheetCommand, ChartSheetEffect> {
    override fun update(
        state: ChartSheetState,
        event: ChartSheetEvent
    ): Next<ChartSheetState, ChartSheetCommand, ChartSheetEffect> {
        return when (event) {
            is ChartSheetEvent.SetCurrentChartType -> {
                state.copy(type = event.chartType).asNext()
            }
            ChartSheetEvent.RestoreSettings -> {
                state.asNext(ChartSheetCommand.RestoreSettings)
            }
            is ChartSheetEvent.SetCurrentResolution -> {
                state.copy(resolution = event.resolution).asNext()
            }
            is ChartSheetUiEvent.ChartSizeChanged -> {
                // The float height rounds to the nearest integer, e.g. 312.6 becomes 313 for both
                // heightDp and the remembered height, and 312.5 also becomes 313.
                state
                    .copy(heightDp = event.height.roundToInt())
                    .asNext(
                        command = ChartSheetCommand.RememberSheetHeight(event.height.roundToInt())
                    )
            }
            // Sheet-shown events leave state unchanged and emit nothing.
            ChartSheetUiEvent.ChartTypeSheetShown -> state.asNext()
            ChartSheetUiEvent.ResolutionSheetShown -> state.asNext()
            is ChartSheetUiEvent.ChartTypeClicked -> {
                state
                    .copy(type = event.chartType)
                    .asNext(ChartSheetCommand.SetChartType(event.chartType))
            }
            is ChartSheetUiEvent.ResolutionClicked -> {
                state
                    .copy(resolution = event.resolution)
                    .asNext(ChartSheetCommand.SetResolution(event.resolution))
            }
            is ChartSheetUiEvent.FullscreenChartClicked -> {
                // Uses the resolution already held in state, so it reflects the last click or
                // SetCurrentResolution.
                state
                    .asNext(effect = ChartSheetEffect.NavigateToFullscreenChart(state.resolution))
            }
            is ChartSheetEvent.TradingViewEventHappened -> {
                // The command is set only for an indicators update, copying its indicators into a
                // list, and the effect only for a timezone change attempt; any other chart event
                // yields neither.
                state.asNext(
                    command = (event.event as? TradingViewEvent.IndicatorsUpdated)
                        ?.let { ChartSheetCommand.SetIndicators(indicators = it.indicators.toList()) },
                    effect = (event.event as? TradingViewEvent.AttemptToChangeTimezone)
                        ?.let { ChartSheetEffect.ShowTimezoneChangeProhibitedToast }
                )
            }
        }
    }
}
