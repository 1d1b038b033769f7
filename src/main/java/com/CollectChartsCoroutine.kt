/*
 * Turns each emission of the chart source into a ChartUpdate on the channel. A non-null emission
 * becomes a Loaded chart built from the rows for the command's symbol, and null becomes Empty.
 */
package com

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun InstrumentHandlerContext.collectChartsCoroutine(
    command: Commands.InitInstrumentCommand, channel: ProducerScope<HandlerResult>
) {
    chartSource.flow().collect { data ->

        val chartKind: OrderState.ActiveOrderState.ChartKind = if (data != null) {
            // Matching is exact on ticker, so no matching rows still gives Loaded with an empty
            // list, not Empty.
            val item = data.items.filter { it.ticker == command.symbol }
            val series = ChartState.format(ChartState.series(item, preferences.settings.value), chartFormatter)
            val visible = chartSource.isVisible.value
            val sessions = ChartSessions.from(item)
            OrderState.ActiveOrderState.ChartKind.Loaded(sessions, series, visible)
        } else {
            OrderState.ActiveOrderState.ChartKind.Empty
        }
        channel.send(HandlerResult.ChartUpdate(chartKind))
    }

}
