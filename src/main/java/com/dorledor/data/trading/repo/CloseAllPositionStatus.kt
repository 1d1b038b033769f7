/*
 * Closed set of states for closing all positions: pending with no data, success carrying a
 * BigDecimal volume, or refuse carrying a numeric code.
 */
package com.dorledor.data.trading.repo

import java.math.BigDecimal

sealed interface CloseAllPositionStatus {

    object Pending: CloseAllPositionStatus

    class Success(val volume: BigDecimal) : CloseAllPositionStatus

    class Refuse(val code: Long) : CloseAllPositionStatus

}
