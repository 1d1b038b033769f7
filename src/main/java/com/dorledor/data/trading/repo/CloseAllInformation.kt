/*
 * Groups close-all successes, refuses and tickers; each field is nullable and typed only as Any.
 */
package com.dorledor.data.trading.repo

data class CloseAllInformation(
    val successes: Any?,
    val refuses: Any?,
    val tickers: Any?,
)
