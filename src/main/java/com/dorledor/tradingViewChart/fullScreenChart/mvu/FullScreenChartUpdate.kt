/*
 * State machine for the screen: each event maps to a new state plus at most one command or effect.
 * Setup runs in order: Init issues the Init command, and InitSuccess applies the chart type and
 * only then asks for quotes. This update issues ListenQuotes in no other branch. Quote, resolution
 * and chart-type events rewrite state fields.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

internal class FullScreenChartUpdate @Inject constructor(
) : Update<FullScreenChartState, FullScreenChartEvent, FullScreenChartCommand, FullScreenChartEffect> {
    /**
     * The when is exhaustive over the sealed event interfaces, so a new event subtype will not
     * compile until it gets a branch here.
     */
    override fun update(
        state: FullScreenChartState,
        event: FullScreenChartEvent
    ): Next<FullScreenChartState, FullScreenChartCommand, FullScreenChartEffect> =
        when(event){
            is FullScreenChartEvent.Init ->{
                Next(
                    state,
                    FullScreenChartCommand.Init()
                )
            }
            is FullScreenChartEvent.InitSuccess ->{
                // ListenQuotes takes the instrument and digits from the state, not from the event.
                Next(
                    state.copy(
                        chartType = event.chartUiType
                    ),
                    FullScreenChartCommand.ListenQuotes(
                        state.instrument,
                        state.digits
                    )
                )
            }
            is FullScreenChartEvent.QuoteReceived -> {
                // The buy-side change is stored in buttonPriceChange, the state's only buy change
                // field.
                Next(
                    state.copy(
                        sellPrice = event.sellPrice,
                        sellPriceChange = event.sellPriceChange,
                        buyPrice = event.buyPrice,
                        buttonPriceChange = event.buyPriceChange
                    )
                )
            }
            is FullScreenChartUiEvent.ResolutionClicked -> {
                // Only the state changes; no command is issued, so nothing here reloads data for
                // the new resolution.
                Next(
                    state.copy(
                        selectedResolution = event.resolution
                    )
                )
            }
            is FullScreenChartUiEvent.SellClicked -> {
                Next(state)
            }
            FullScreenChartUiEvent.BuyClicked -> {
                Next(state)
            }
            FullScreenChartUiEvent.CloseClicked -> {
                // When passed to FullScreenChartEffectHandler, PopScreen pops the regular
                // navigation back stack.
                Next(
                    state,
                    effect = FullScreenChartEffect.PopScreen
                )
            }
            is FullScreenChartUiEvent.ChartTypeClicked -> {
                // The chosen type is shown at once and saved by the SetChartType command.
                Next(
                    state.copy(chartType = event.chartType),
                    FullScreenChartCommand.SetChartType(event.chartType)
                )
            }
        }
}
