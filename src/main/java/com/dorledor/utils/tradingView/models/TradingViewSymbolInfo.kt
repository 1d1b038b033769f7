/*
 * Holds one symbol's chart metadata in the snake_case layout, readable by both Gson through
 * SerializedName and kotlinx.serialization through SerialName. The companion builds a preset
 * instance from a symbol and a decimal count.
 */
package com.dorledor.utils.tradingView.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.pow

/**
 * Under kotlinx.serialization, fields without SerialName keep their property name as the key, so
 * serverTimezoneId is written as serverTimezoneId there but as timezone under Gson.
 */
@Serializable
data class TradingViewSymbolInfo(
    @SerializedName("ticker")
    val ticker: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("full_name")
    @SerialName("full_name")
    val fullName: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("logo_urls")
    @SerialName("logo_urls")
    val logoUrls: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("session")
    val session: String,
    @SerializedName("timezone")
    val serverTimezoneId: String,
    @SerializedName("exchange")
    val exchange: String,
    @SerializedName("minmov")
    val minmov: Int?,
    @SerializedName("pricescale")
    val pricescale: Int,
    @SerializedName("has_ticks")
    @SerialName("has_ticks")
    val hasTicks: Boolean,
    @SerializedName("has_daily")
    @SerialName("has_daily")
    val hasDaily: Boolean,
    @SerializedName("has_intraday")
    @SerialName("has_intraday")
    val hasIntraday: Boolean,
    @SerializedName("has_no_volume")
    @SerialName("has_no_volume")
    val hasNoVolume: Boolean,
    @SerializedName("has_weekly_and_monthly")
    @SerialName("has_weekly_and_monthly")
    val hasWeeklyAndMonthly: Boolean,
    @SerializedName("supported_resolutions")
    @SerialName("supported_resolutions")
    val supportedResolutions: List<String>,
    @SerializedName("volume_precision")
    @SerialName("volume_precision")
    val volumePrecision: Int,
    @SerializedName("data_status")
    @SerialName("data_status")
    val dataStatus: String,
    @SerializedName("delay")
    val delay: Int,
    @SerializedName("has_empty_bars")
    @SerialName("has_empty_bars")
    val hasEmptyBars: Boolean
) {
    companion object {
        /**
         * The fullName argument fills description, while the fullName field always gets the symbol
         * itself. Every other field except pricescale is fixed here.
         */
        fun createDefault(
            symbol: String,
            decimals: Int,
            fullName: String = symbol,
        ): TradingViewSymbolInfo {

            // The price step is minmov divided by pricescale, so decimals = 2 gives 1 / 100 =
            // 0.01. Double.toInt truncates and clamps, so a negative decimals value yields 0 and
            // decimals above 9 saturate at Int.MAX_VALUE.
            val minmov = 1
            // Price scale is 10^decimals, so one tick equals the smallest decimal step
            val pricescale = 10.0.pow(decimals).toInt()

            // The supported resolutions are every Resolution constant's value, in declaration
            // order. Volume is marked absent (hasNoVolume = true), so volumePrecision has no
            // effect on what is shown.
            return TradingViewSymbolInfo(
                ticker = symbol,
                name = symbol,
                fullName = symbol,
                description = fullName,
                logoUrls = "",
                type = "stock",
                session = "1;24x7",
                serverTimezoneId = "Europe/Helsinki",
                exchange = " ",
                minmov = minmov,
                pricescale = pricescale,
                hasTicks = false,
                hasDaily = true,
                hasIntraday = true,
                hasNoVolume = true,
                hasWeeklyAndMonthly = true,
                supportedResolutions = TradingViewConfiguration.Resolution.values().map { it.value },
                volumePrecision = 2,
                dataStatus = "streaming",
                delay = 0,
                hasEmptyBars = false,
            )
        }
    }
}
