/*
 * Casts each incoming value to FinancialMetrics, which throws ClassCastException on any other
 * type, formats its equity with the currency symbol, and emits EquityUpdated downstream.
 */
package com

import kotlinx.coroutines.flow.FlowCollector

class EquityUpdatesCollector(
    @JvmField val collector: FlowCollector<AccountSettingsMessage.EquityUpdated>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val metrics = (value as FinancialMetrics)
        val currencySymbol = CurrencySymbolFormat.symbolOf(metrics.currencyCode)
        val valueText = CurrencyParser.format(metrics.equity, currencySymbol, 0, 14)
        collector.emit(AccountSettingsMessage.EquityUpdated(valueText))
    }
}
