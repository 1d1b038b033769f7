/*
 * Maps app theme colors and chart resolutions to the values the chart and the surrounding UI
 * expect.
 */
package com.dorledor.tradingViewChart.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.utils.tradingView.models.TradingViewChartInitialConfiguration
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution

/**
 * Reads FbsTheme, so it must run inside composition; each override takes the Compose Color's
 * value, its packed ULong form, for the positive, negative, background and accent colors.
 */
@Composable
fun chartColorOverrides(): TradingViewChartInitialConfiguration.ColorOverrides {
    return FbsTheme.colors.run {
        TradingViewChartInitialConfiguration.ColorOverrides(
            upColor = positive.value,
            downColor = negative.value,
            backgroundColor = background.value,
            orderColor = accent.value
        )
    }
}

/**
 * The when is an expression over the Resolution enum, so it must cover every constant, and adding
 * a new one will not compile until it gets a branch; the result is a string resource id for a
 * short timeframe label.
 */
@StringRes
fun Resolution.timeframeLabelRes(): Int = when(this) {
    Resolution.TICK_1 -> R.string.fbs_2_0_toast_general_something_went_wrong
    Resolution.MINUTE_1 -> R.string.fbs_2_0_chart_timeframe_short_1_minute
    Resolution.MINUTE_5 -> R.string.fbs_2_0_chart_timeframe_short_5_minutes
    Resolution.MINUTE_15 -> R.string.fbs_2_0_chart_timeframe_short_15_minutes
    Resolution.MINUTE_30 -> R.string.fbs_2_0_chart_timeframe_short_30_minutes
    Resolution.MINUTE_60 -> R.string.fbs_2_0_chart_timeframe_short_1_hour
    Resolution.MINUTE_240 -> R.string.fbs_2_0_chart_timeframe_short_4_hours
    Resolution.DAY_1 -> R.string.fbs_2_0_chart_timeframe_short_1_day
    Resolution.WEEK_1 -> R.string.fbs_2_0_chart_timeframe_short_1_week
    Resolution.MONTH_1 -> R.string.fbs_2_0_chart_timeframe_short_1_month
}
