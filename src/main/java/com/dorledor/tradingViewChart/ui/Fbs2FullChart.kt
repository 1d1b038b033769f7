/*
 * Shows a TradingView chart whose WebView holder and chart controller come from a Hilt view model,
 * so they outlive recompositions. In inspection mode it draws a placeholder label and returns
 * early. Otherwise it links the caller's controller to the view model's chart controller, forwards
 * bridge events to onEvent, and passes symbol, resolution, orders and theme colors to
 * TradingViewChart.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.dorledor.utils.tradingView.models.TradingViewEvent
import com.dorledor.utils.tradingView.models.TradingViewOrder
import com.dorledor.utils.tradingView.ui.TradingViewChart
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun Fbs2FullChart(
    symbol: String,
    resolution: TradingViewConfiguration.Resolution,
    interval: Int,
    controller: Fbs2ChartUiController,
    onEvent: (TradingViewEvent) -> Unit,
    modifier: Modifier = Modifier,
    orders: ImmutableList<TradingViewOrder> = persistentListOf()
) {
    // Previews cannot host the chart's WebView, so a plain label is shown instead.
    if (LocalInspectionMode.current) {
        Text(
            text = "Fbs2FullChart",
            modifier = modifier.background(
                color = FbsTheme.colors.background,
                shape = RectangleShape
            ).wrapContentSize(),
            textAlign = TextAlign.Center,
            style = FbsTheme.typography.body
        )
        return
    }

    val viewModel = hiltViewModel<Fbs2FullChartViewModel>()

    // Only Fbs2ChartUiControllerImpl is accepted; any other implementation makes this cast throw a
    // ClassCastException.
    controller as Fbs2ChartUiControllerImpl
    // Reassigned on every recomposition, so the caller's controller always acts on the chart
    // controller the view model holds.
    controller.chartController = viewModel.chartController

    // Keyed on Unit, so collection starts once when this enters composition; if the bridge or its
    // events is null, nothing is collected.
    LaunchedEffect(Unit) {
        viewModel.chartController.bridge?.events?.collect(onEvent)
    }

    TradingViewChart(
        symbol = symbol,
        description = "TODO",
        resolution = resolution,
        pricePrecision = interval,
        holder = viewModel.webViewHolder,
        controller = viewModel.chartController,
        modifier = modifier,
        orders = orders,
        colorOverrides = chartColorOverrides(),
        darkTheme = FbsTheme.colors.isDark
    )
}
