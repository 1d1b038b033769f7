/*
 * Holds the datafeed settings handed to the chart: the bar sizes it offers and whether it supports
 * marks.
 */
package com.dorledor.utils.tradingView.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both JSON libraries use the snake_case keys, and marks stay off unless set.
 */
@Serializable
internal class TradingViewDatafeedConfiguration(
    @SerializedName("supported_resolutions")
    @SerialName("supported_resolutions") val supportedResolutions: List<TradingViewConfiguration.Resolution>,
    @SerializedName("supports_marks")
    @SerialName("supports_marks") val supportsMarks: Boolean = false,
)
