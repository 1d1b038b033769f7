/*
 * Declares how chart prices and epoch-millisecond times become display strings, with one method
 * for each kind of label.
 */
package com.dorledor.utils.tradingView.utils

import com.dorledor.utils.tradingView.models.TradingViewConfiguration

interface ITradingViewFormatter {
    fun formatPrice(price: Double, pricePrecision: Int): String
    fun formatBarTime(timestamp: Long, resolution: TradingViewConfiguration.Resolution): String
    fun formatTimestamp(timestamp: Long): String
    fun formatDate(timestamp: Long): String
}
