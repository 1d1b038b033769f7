/*
 * Holds the web view holder and chart controller that Hilt injects under the LiteTradingWebView
 * qualifier, so both live as long as the view model, outlasting configuration changes.
 */
package com.dorledor.tradingViewChart.ui

import androidx.lifecycle.ViewModel
import com.dorledor.tradingViewChart.Fbs2ChartModule
import com.dorledor.utils.tradingView.utils.TradingViewChartController
import com.dorledor.utils.tradingView.utils.TradingWebViewHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class Fbs2LiteChartViewModel @Inject constructor(
    @Fbs2ChartModule.LiteTradingWebView
    val webViewHolder: TradingWebViewHolder,
    @Fbs2ChartModule.LiteTradingWebView
    val chartController: TradingViewChartController
) : ViewModel()
