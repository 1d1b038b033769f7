/*
 * Holds the full-chart WebView holder and chart controller, both injected with the
 * FullTradingWebView qualifier, for as long as this view model lives.
 */
package com.dorledor.tradingViewChart.ui

import androidx.lifecycle.ViewModel
import com.dorledor.tradingViewChart.Fbs2ChartModule
import com.dorledor.utils.tradingView.utils.TradingViewChartController
import com.dorledor.utils.tradingView.utils.TradingWebViewHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class Fbs2FullChartViewModel @Inject constructor(
    @Fbs2ChartModule.FullTradingWebView val webViewHolder: TradingWebViewHolder,
    @Fbs2ChartModule.FullTradingWebView val chartController: TradingViewChartController,
): ViewModel()
