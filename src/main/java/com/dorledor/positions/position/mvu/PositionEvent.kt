/*
 * Lists the events the position screen's update logic takes in. These are the Init event sent by
 * the view model and result events such as the loaded instrument, position updates and
 * trading-mode changes. They also include validation outcomes for the form fields, close and edit
 * results, and position info fetched directly or from cache.
 */
package com.dorledor.positions.position.mvu

import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.utils.trading.TradingStatus

sealed interface PositionEvent {
    class Init(val positionId: Long, val symbol: String) : PositionEvent
    object Empty : PositionEvent
    class GetInstrumentSuccess(
        val instrument: InstrumentResponse,
        val positionId: Long,
        val tradingStatus: TradingStatus,
        val tradeAllowed: Boolean,
    ) : PositionEvent
    object GetInstrumentError : PositionEvent
    /**
     * partialCloseTab is nullable while editTab is not, so a position update may arrive without a
     * partial-close tab.
     */
    class UpdatePosition(
        val positionUi: PositionState.PositionUi,
        val position: PositionResponse,
        val editTab: PositionState.EditPositionTab,
        val partialCloseTab: PositionState.PartialCloseTab?,
    ) : PositionEvent

    class TradeModeChanged(
        val tradingStatus: TradingStatus,
        val tradeAllowed: Boolean,
    ) : PositionEvent

    // edit
    class ValidCloseAtProfit(val message: String) : PositionEvent
    class ValidCloseAtLoss(val message: String) : PositionEvent
    class ValidVolume(val volumeText: String, val unitText: String) : PositionEvent
    class InvalidCloseAtProfit(val message: String) : PositionEvent
    class InvalidCloseAtLoss(val message: String) : PositionEvent
    class InvalidVolume(val message: String) : PositionEvent
    object CloseSuccess : PositionEvent
    /**
     * Close and edit failures both carry a possibly null error message and a retryable flag.
     */
    class CloseFailed(val errorMessage: String?, val retryable: Boolean) : PositionEvent
    object EditSuccess : PositionEvent
    class EditFailed(val errorMessage: String?, val retryable: Boolean) : PositionEvent
    object PositionWasClosed : PositionEvent
    class PositionNotFoundInOrderX() : PositionEvent

    /**
     * Each position-info event carries the position id it belongs to, including the cache-miss
     * case.
     */
    class GetPositionInfoSuccess(val positionId: Long, val info: String) : PositionEvent
    class GetPositionInfoFromCacheSuccess(val positionId: Long, val info: String) : PositionEvent
    class GetPositionInfoFromCacheFail(val positionId: Long) : PositionEvent
    object PositionNotFound : PositionEvent
}
