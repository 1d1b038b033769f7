package com.dorledor.data.trading.repo

/**
 * What a request uuid was sent for, so that the stream listeners can tell its updates apart.
 */
enum class PositionOrOrderRequestType {
    POSITION_OPENING,
    POSITION_EDITING,
    POSITION_CLOSING,
    ORDER_OPENING,
    ORDER_EDITING,
    ORDER_CLOSING,
}
