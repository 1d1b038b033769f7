/*
 * Holds the startup options for a TradingView chart widget as a serializable data class whose
 * fields map to snake_case JSON keys. It nests a TimeFrame type for the time_frames list and a
 * ColorOverrides helper. ColorOverrides turns four packed Compose colors into a map of chart
 * property paths to CSS color strings, which is the shape of the overrides field.
 */
package com.dorledor.utils.tradingView.models

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

/**
 * Single-word keys carry only the Gson annotation because kotlinx.serialization already uses the
 * property name, which equals that key. Multiword keys need both annotations. Omitted optional
 * values take the defaults shown, e.g. locale "en".
 */
@Serializable
data class TradingViewChartInitialConfiguration(
    @SerializedName("timezone")
    private val timezone: String,
    @SerializedName("debug")
    private val debug: Boolean,
    @SerializedName("supports_time")
    @SerialName("supports_time")
    private val supportsTime: Boolean = true,
    @SerializedName("auto_save_delay")
    @SerialName("auto_save_delay")
    private val autoSaveDelay: Int = 1,
    @SerializedName("time_frames")
    @SerialName("time_frames")
    private val timeFrames: List<TimeFrame>,
    @SerializedName("symbol")
    private val symbol: String,
    @SerializedName("locale")
    private val locale: String = "en",
    @SerializedName("disabled_features")
    @SerialName("disabled_features")
    private val disabledFeatures: List<String>,
    @SerializedName("enabled_features")
    @SerialName("enabled_features")
    private val enabledFeatures: List<String>,
    @SerializedName("theme")
    val theme: String? = null,
    @SerializedName("timeframe")
    private val timeframe: String? = null,
    @SerializedName("fullscreen")
    private val fullscreen: Boolean = true,
    @SerializedName("overrides")
    val overrides: Map<String, String> = emptyMap(),
) {
    /**
     * One selectable range entry; description defaults to an empty string.
     */
    @Serializable
    data class TimeFrame(
        @SerializedName("text")
        private val text: String,
        @SerializedName("resolution")
        private val resolution: String,
        @SerializedName("description")
        private val description: String = "",
    )

    /**
     * Each ULong goes to Compose's Color value-class constructor, so it must be a packed
     * Color.value such as DefaultUpColor.value, not a raw ARGB literal.
     */
    @Immutable
    class ColorOverrides(
        private val upColor: ULong,
        private val downColor: ULong,
        val backgroundColor: ULong,
        private val orderColor: ULong,
    ) {
        /**
         * The up color drives the price line and the rising candle, bar, area and line styles. The
         * down color drives the falling parts and the negative color. The background fills all
         * three pane background keys. Only areaStyle.color1 lowers alpha, to 0.28, so with opaque
         * inputs it is the one entry rendered as rgba.
         */
        fun toOverrideMap(): Map<String, String> = mapOf(
            "mainSeriesProperties.priceLineColor" to Color(upColor),
            "mainSeriesProperties.candleStyle.upColor" to Color(upColor),
            "mainSeriesProperties.candleStyle.downColor" to Color(downColor),
            "mainSeriesProperties.candleStyle.borderUpColor" to Color(upColor),
            "mainSeriesProperties.candleStyle.borderDownColor" to Color(downColor),
            "mainSeriesProperties.candleStyle.wickUpColor" to Color(upColor),
            "mainSeriesProperties.candleStyle.wickDownColor" to Color(downColor),
            "mainSeriesProperties.barStyle.upColor" to Color(upColor),
            "mainSeriesProperties.barStyle.downColor" to Color(downColor),
            "mainSeriesProperties.hollowCandleStyle.upColor" to Color(upColor),
            "mainSeriesProperties.hollowCandleStyle.downColor" to Color(downColor),
            "mainSeriesProperties.hollowCandleStyle.borderUpColor" to Color(upColor),
            "mainSeriesProperties.hollowCandleStyle.borderDownColor" to Color(downColor),
            "mainSeriesProperties.hollowCandleStyle.wickUpColor" to Color(upColor),
            "mainSeriesProperties.hollowCandleStyle.wickDownColor" to Color(downColor),
            "mainSeriesProperties.areaStyle.linecolor" to Color(upColor),
            "mainSeriesProperties.areaStyle.color1" to Color(upColor).copy(alpha = 0.28f),
            "mainSeriesProperties.areaStyle.color2" to Color(upColor),
            "mainSeriesProperties.lineStyle.color" to Color(upColor),
            "paneProperties.background" to Color(backgroundColor),
            "paneProperties.backgroundGradientStartColor" to Color(backgroundColor),
            "paneProperties.backgroundGradientEndColor" to Color(backgroundColor),
            "fbsProperties.negativeColor" to Color(downColor),
            "fbsProperties.orderColor" to Color(orderColor),
        ).mapValues { (_, color) ->
            // Translucent colors are written as rgba(), opaque ones as #RRGGBB
            if (color.alpha < 1f) {
                // Channels are floats in 0..1, scaled and rounded to 0..255; alpha stays a float,
                // as CSS rgba expects.
                val r = (color.red * 255).roundToInt()
                val g = (color.green * 255).roundToInt()
                val b = (color.blue * 255).roundToInt()
                "rgba($r, $g, $b, ${color.alpha})"
            } else {
                // Example: a channel of 0.5 gives 127.5, which rounds to 128 and formats as "80".
                val r = color.red.hex()
                val g = color.green.hex()
                val b = color.blue.hex()
                "#$r$g$b"
            }
        }

        /**
         * %02X pads to two uppercase hex digits, so 0.02 gives 5.1, which rounds to 5 and becomes
         * "05" rather than "5".
         */
        private fun Float.hex(): String =
            "%02X".format((this * 255).roundToInt())

        /**
         * Default palette as Color objects; their .value is the packed ULong the constructor
         * takes.
         */
        companion object {
            val DefaultUpColor = Color(0xFF26914A)
            val DefaultDownColor = Color(0xFFE03636)
            val DefaultBackgroundColor = Color(0xFFFFFFFF)
            val DefaultOrderColor = Color(0xFF62697A)
        }
    }
}
