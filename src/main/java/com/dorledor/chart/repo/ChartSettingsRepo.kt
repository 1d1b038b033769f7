/*
 * Keeps the chart's display settings (sheet height, chart type, resolution and indicator list) in
 * prefixed storage and exposes the last three as state flows. Each flow starts from the stored
 * value or a default: Candles, MINUTE_1 or an empty list. Each setter writes storage first and
 * then updates its flow, so observers now and the next restore see the same value. Chart type is
 * stored as a Json string, while resolution and indicators use the storage's object and list
 * helpers.
 */
package com.dorledor.chart.repo

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.intDelegate
import com.pellaza.archBase.helpers.withPrefix
import com.dorledor.utils.tradingView.models.TradingViewChartType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private const val chartTypeKey = "type"
private const val resolutionKey = "resolution"
private const val indicatorsKey = "indicators"

@Singleton
class ChartSettingsRepo @Inject constructor(
    storage: IStorage,
    private val json: Json,
) {
    /**
     * Every key below is read and written through this prefixed view, including the key the int
     * delegate uses for the sheet height.
     */
    private val storage = storage.withPrefix("chart_settings_repo_")
    /**
     * Backing value for availableChartHeight, persisted through the prefixed storage's int
     * delegate rather than held only in memory.
     */
    private var sheetHeightDp by this.storage.intDelegate()

    /** The chart sheet's last height (dp). */
    var availableChartHeight: Int
        get() = sheetHeightDp
        set(value) {
            sheetHeightDp = value
        }

    //Chart type
    private val chartTypeState = MutableStateFlow<TradingViewChartType>(
        this.storage
            .restoreString(chartTypeKey, null)
            ?.let { json.decodeFromString<TradingViewChartType?>(it) }
            ?: TradingViewChartType.Candles
    )
    val chartType: StateFlow<TradingViewChartType> = chartTypeState

    //Resolution
    private val resolutionState = MutableStateFlow<TradingViewConfiguration.Resolution>(
        this.storage.restoreObject(TradingViewConfiguration.Resolution::class.java, resolutionKey)
            ?: TradingViewConfiguration.Resolution.MINUTE_1
    )
    val resolution: StateFlow<TradingViewConfiguration.Resolution> = resolutionState

    //Indicators
    private val indicatorsState = MutableStateFlow(
        this.storage.restoreList(String::class.java, indicatorsKey)
            ?: emptyList()
    )
    val indicators: StateFlow<List<String>> = indicatorsState

    fun setChartType(type: TradingViewChartType) {
        // Encoded with the declared type, so the init block can decode it back as
        // TradingViewChartType? on the next launch.
        val string = json.encodeToString<TradingViewChartType>(type)
        storage.storeString(chartTypeKey, string, false)
        chartTypeState.value = type
    }

    fun setResolution(resolution: TradingViewConfiguration.Resolution) {
        storage.storeObject(resolution, resolutionKey, false)
        resolutionState.value = resolution
    }

    fun setIndicators(indicators: List<String>) {
        storage.storeList(indicatorsKey, indicators, false)
        indicatorsState.value = indicators
    }
}
