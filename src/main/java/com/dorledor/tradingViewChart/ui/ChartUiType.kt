package com.dorledor.tradingViewChart.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pellaza.pa.id.R

/** The chart types the chart screens offer, with the icon and the label of each. */
enum class ChartUiType(@DrawableRes val iconRes: Int, @StringRes val labelRes: Int) {
    Line(R.drawable.ic_chart_type_line, R.string.chart_type_line),
    Candles(R.drawable.ic_chart_type_candles, R.string.chart_type_candles),
    Bars(R.drawable.ic_chart_type_bars, R.string.chart_type_bars),
    Area(R.drawable.ic_chart_type_area, R.string.chart_type_area),
    HollowCandles(R.drawable.ic_chart_type_hollow_candles, R.string.chart_type_hollow_candles),
}
