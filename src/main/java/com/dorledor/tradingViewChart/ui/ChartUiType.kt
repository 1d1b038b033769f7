package com.dorledor.tradingViewChart.ui

/**
 * The chart types the screens offer, in the order the type sheet lists them.
 */
enum class ChartUiType { Line, Candles, Bars, Area, HollowCandles }
