/*
 * Maps statuses to trading permissions by membership in fixed arrays. Every status except
 * TradeSessionClosed and Disabled counts as open, while buying or selling also excludes close-only
 * and the opposite direction.
 */
package com.dorledor.utils.trading

private val opened = arrayOf(
    TradingStatus.Available,
    TradingStatus.InfoIsFromMt5,
    TradingStatus.CloseOnly,
    TradingStatus.SellOnly,
    TradingStatus.BuyOnly
)

private val buyButtonEnabled = arrayOf(
    TradingStatus.Available,
    TradingStatus.InfoIsFromMt5,
    TradingStatus.BuyOnly
)

private val sellButtonEnabled = arrayOf(
    TradingStatus.Available,
    TradingStatus.InfoIsFromMt5,
    TradingStatus.SellOnly
)

val TradingStatus.isOpenForTrading: Boolean
    get() = this in opened

val TradingStatus.isBuyable: Boolean
    get() = this in buyButtonEnabled

val TradingStatus.isSellable: Boolean
    get() = this in sellButtonEnabled
