/*
 * Lists the requests the instrument screen's update can issue for its command handlers to carry
 * out: loading the instrument, streaming quotes, margin and accounts, changing chart settings,
 * checking inputs and placing orders. Payloads mix String fields with BigDecimal limits, prices
 * and steps.
 */
package com.dorledor.markets.instrument.mvu

import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

import java.math.BigDecimal

sealed interface InstrumentCommand {
    /**
     * fromSell is nullable, so null is a third case beside true and false.
     */
    data class Init(val symbol: String, val fromSell: Boolean?): InstrumentCommand
    data class SetFavorite(val symbol: String, val isFavorite: Boolean): InstrumentCommand
    data class ListenQuotes(val symbol: String, val digits: Int): InstrumentCommand
    data class SetChartType(val chartType: ChartUiType): InstrumentCommand
    data class SetChartResolution(val resolution: TradingViewConfiguration.Resolution): InstrumentCommand
    data class LoadHighLowValues(val symbol: String, val digits: Int): InstrumentCommand
    object ListenFreeMargin: InstrumentCommand
    data class ListenRateQuotes(val instrument: InstrumentResponse): InstrumentCommand
    /**
     * volume is a String here, while ValidateVolume below takes it as a BigDecimal together with
     * its min, max and step limits.
     */
    data class CalculateRequiredMargin(val tradeType: InstrumentState.Data.TradeType, val instrumentResponse: InstrumentResponse, val volume: String): InstrumentCommand
    data class ValidateVolume(val symbol: String, val minVolume: BigDecimal, val maxVolume: BigDecimal, val digits: Int, val volume: BigDecimal, val stepVolume: BigDecimal): InstrumentCommand
    /**
     * ask and bid are nullable, as in OpenPendingOrder, while the price itself is a String.
     */
    data class ValidateRate(val price: String, val ask: BigDecimal?, val bid: BigDecimal?, val stopsLevel: Long, val digits: Int, val priceStep: BigDecimal, val isSell: Boolean): InstrumentCommand
    /**
     * referencePrice and pendingRate may be null; ValidateCloseAtProfit below carries exactly the
     * same fields.
     */
    data class ValidateCloseAtLoss(val instrumentResponse: InstrumentResponse, val volume: String, val closePrice: String, val referencePrice: BigDecimal?, val priceStep: BigDecimal, val isSell: Boolean, val pendingRate: BigDecimal?): InstrumentCommand
    data class ValidateCloseAtProfit(val instrumentResponse: InstrumentResponse, val volume: String, val closePrice: String, val referencePrice: BigDecimal?, val priceStep: BigDecimal, val isSell: Boolean, val pendingRate: BigDecimal?): InstrumentCommand
    /**
     * stopLoss and takeProfit are optional, and the uuid is a String supplied by whoever issues
     * the command.
     */
    data class OpenMarketOrder(val uuid: String, val symbol: String, val isSell: Boolean, val volume: String, val stopLoss: String?, val takeProfit: String?): InstrumentCommand
    /**
     * Also carries the ask and bid, which may be null before a quote has arrived.
     */
    data class OpenPendingOrder(val uuid: String, val symbol: String, val volume: String, val price: String, val expiration: TradingRateExpirationDateAndTime, val isSell: Boolean, val stopLoss: String?, val takeProfit: String?, val ask: BigDecimal?, val bid: BigDecimal?): InstrumentCommand
    /**
     * Like ListenFreeMargin it has no payload; as a data object, its toString prints its plain
     * name.
     */
    data object ListenAccounts: InstrumentCommand
}
