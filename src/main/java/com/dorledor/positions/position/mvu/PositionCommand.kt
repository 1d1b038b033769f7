package com.dorledor.positions.position.mvu

import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.PositionResponse
import java.math.BigDecimal

/**
 * Commands produced by the update and run by the handlers registered in PositionViewModel.
 */
sealed interface PositionCommand {
    class Init(val positionId: Long, val symbol: String) : PositionCommand
    class GetInstrument(val symbol: String, val positionId: Long) : PositionCommand
    class ListenPosition(
        val positionId: Long,
        val instrument: InstrumentResponse
    ) : PositionCommand
    class ListenPositionClosing(val positionId: Long) : PositionCommand
    class GetPositionInfo(val positionId: Long) : PositionCommand

    /**
     * Price, open price and volume are strings, while the limit is a BigDecimal. currentProfit may
     * be null.
     */
    class ValidateCloseAtLoss(
        val instrument: InstrumentResponse,
        val price: String,
        val openPrice: String,
        val volume: String,
        val lossLimit: BigDecimal,
        val isBuy: Boolean,
        val currentProfit: BigDecimal?
    ) : PositionCommand

    class ValidateCloseAtProfit(
        val instrument: InstrumentResponse,
        val price: String,
        val openPrice: String,
        val volume: String,
        val profitLimit: BigDecimal,
        val isBuy: Boolean,
        val currentProfit: BigDecimal?
    ) : PositionCommand

    /**
     * position is nullable, so volume can be validated before any position data has arrived.
     */
    class ValidateVolume(
        val symbol: String,
        val volume: BigDecimal,
        val minVolume: BigDecimal,
        val digits: Int,
        val instrument: InstrumentResponse,
        val position: PositionResponse?
    ) : PositionCommand

    /**
     * stopLoss and takeProfit are nullable, so an edit may carry either, both or neither.
     */
    class EditPosition(
        val positionId: Long,
        val orderType: OrderTypeResponse,
        val symbol: String,
        val volume: String,
        val stopLoss: String?,
        val takeProfit: String?
    ) : PositionCommand

    class ClosePosition(
        val positionId: Long,
        val orderType: OrderTypeResponse,
        val symbol: String,
        val volume: String,
        val price: String,
        val comment: String
    ) : PositionCommand
}
