/*
 * Declares an interface that has no members to implement.
 */
package com.dorledor.utils.tradingView.eventHandler

interface TradingViewEventHandler {
}
