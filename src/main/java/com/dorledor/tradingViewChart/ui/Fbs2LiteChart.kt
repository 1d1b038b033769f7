/*
 * Shows a TradingView chart whose web view holder and chart controller come from a Hilt view
 * model, or only a text placeholder when composed in inspection mode such as a preview. The
 * caller's controller is cast to its implementation and given the view model's chart controller,
 * so calls made through it reach the same chart. Events from the controller's bridge are collected
 * in a coroutine tied to this composition and handed to onEvent. A full-screen loader covers the
 * chart until the controller's ready state turns true.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution
import com.dorledor.utils.tradingView.models.TradingViewEvent
import com.dorledor.utils.tradingView.models.TradingViewOrder
import com.dorledor.utils.tradingView.ui.TradingViewChart
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
@Suppress("LongParameterList")
fun Fbs2LiteChart(
    symbol: String,
    title: String,
    resolution: Resolution,
    digits: Int,
    chartUiController: Fbs2ChartUiController,
    onEvent: (TradingViewEvent) -> Unit,
    modifier: Modifier,
    orders: ImmutableList<TradingViewOrder> = persistentListOf(),
) {
    // Returning here, before hiltViewModel is called, means no view model, controller or web view
    // is created in previews.
    if (LocalInspectionMode.current) {
        Text(
            text = "Fbs2LiteChart",
            modifier = modifier
                .background(FbsTheme.colors.background, RectangleShape)
                .wrapContentSize(),
            textAlign = TextAlign.Center,
            style = FbsTheme.typography.body
        )
        return
    }
    val viewModel: Fbs2LiteChartViewModel = hiltViewModel()
    (chartUiController as Fbs2ChartUiControllerImpl).chartController = viewModel.chartController

    // Keyed on Unit, so collection starts once when the chart enters composition and is cancelled
    // when it leaves; if bridge or events is null at that moment, nothing is collected and the
    // effect simply ends.
    LaunchedEffect(Unit) {
        viewModel.chartController.bridge?.events?.collect { it ->
            onEvent(it)
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        TradingViewChart(
            symbol = symbol,
            description = title,
            resolution = resolution,
            pricePrecision = digits,
            holder = viewModel.webViewHolder,
            controller = viewModel.chartController,
            modifier = Modifier.fillMaxSize(),
            orders = orders,
            colorOverrides = chartColorOverrides(),
            darkTheme = FbsTheme.colors.isDark
        )
        // Declared after the chart inside the Box, so the loader is drawn on top of it, centred,
        // and disappears as soon as ready emits true.
        val isLoaded: Boolean by viewModel.chartController.ready.collectAsState()
        if (!isLoaded) {
            FbsFullScreenLoader()
        }
    }
}
