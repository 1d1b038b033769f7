/*
 * Defines the commands of the position screen, each a class holding the inputs its handler needs.
 * They cover starting up, loading the instrument and position info, and listening to the position
 * and its closing. They also cover validating stop-loss, take-profit and volume input and editing
 * or closing the position. Validation commands take the typed text, while edit and close commands
 * carry a request id and the instrument symbol.
 */
package com.dorledor.positions.position.mvu

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.PositionResponse
import java.math.BigDecimal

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
     * Volume, the typed value and the open price are strings, while the price step is a
     * BigDecimal. currentProfit may be null.
     */
    class ValidateCloseAtLoss(
        val instrument: InstrumentResponse,
        val volume: String,
        val value: String,
        val openPrice: String,
        val step: BigDecimal,
        val isBuy: Boolean,
        val currentProfit: BigDecimal?
    ) : PositionCommand

    /**
     * Carries the same fields, with the same types and order, as ValidateCloseAtLoss.
     */
    class ValidateCloseAtProfit(
        val instrument: InstrumentResponse,
        val volume: String,
        val value: String,
        val openPrice: String,
        val step: BigDecimal,
        val isBuy: Boolean,
        val currentProfit: BigDecimal?
    ) : PositionCommand

    /**
     * The volume bounds are BigDecimal and digits an Int, while the entered volume stays a string;
     * position may be null.
     */
    class ValidateVolume(
        val volume: String,
        val minVolume: BigDecimal,
        val maxVolume: BigDecimal,
        val digits: Int,
        val instrument: InstrumentResponse,
        val position: PositionResponse?
    ) : PositionCommand

    /**
     * stopLoss and takeProfit are nullable, so an edit command may carry either level, both or
     * neither.
     */
    class EditPosition(
        val positionId: Long,
        val orderType: OrderTypeResponse,
        val requestId: String,
        val symbol: InstrumentSymbol,
        val stopLoss: String?,
        val takeProfit: String?
    ) : PositionCommand

    class ClosePosition(
        val positionId: Long,
        val orderType: OrderTypeResponse,
        val requestId: String,
        val volume: String,
        val symbol: InstrumentSymbol,
        val positionVolume: String
    ) : PositionCommand
}
