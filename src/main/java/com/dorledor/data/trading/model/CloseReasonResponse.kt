package com.dorledor.data.trading.model

import kotlinx.serialization.Serializable

/**
 * Why a deal was closed; an unknown reason decodes as CLOSE_REASON_OTHER only where a field
 * defaults to it.
 */
@Serializable
enum class CloseReasonResponse {
    CLOSE_REASON_CLIENT,
    CLOSE_REASON_SL,
    CLOSE_REASON_TP,
    CLOSE_REASON_SO,
    CLOSE_REASON_OTHER
}
