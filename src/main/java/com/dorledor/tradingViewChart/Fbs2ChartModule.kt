package com.dorledor.tradingViewChart

import com.dorledor.utils.tradingView.eventHandler.TradingViewEventHandler
import com.dorledor.utils.tradingView.repo.ITradingViewRepo
import com.dorledor.utils.tradingView.utils.TradingViewChartController
import com.dorledor.utils.tradingView.utils.TradingWebViewHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier

/**
 * Installed in the singleton component. The provider has no scope, so each injection gets a new
 * handler.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class Fbs2ChartModule {

    // Handler that relies on the interface's default behaviour only.
    @Provides
    fun provideTradingViewEventHandler(): TradingViewEventHandler = object : TradingViewEventHandler {}

    // Each chart view model gets its own web view holder and controller: the small chart without
    // the chart's toolbars, the full-screen one with them; each keeps its own saved chart state.
    @Provides
    @LiteTradingWebView
    fun provideLiteTradingWebViewHolder() = TradingWebViewHolder()

    @Provides
    @LiteTradingWebView
    fun provideLiteChartController(repo: ITradingViewRepo) =
        TradingViewChartController(repo, TradingViewChartController.disabledFeatures, "lite_chart_state")

    @Provides
    @FullTradingWebView
    fun provideFullTradingWebViewHolder() = TradingWebViewHolder()

    @Provides
    @FullTradingWebView
    fun provideFullChartController(repo: ITradingViewRepo) =
        TradingViewChartController(repo, TradingViewChartController.disabledFeaturesWithToolbars, "full_chart_state")

    /**
     * Qualifiers let two bindings of one type coexist. Runtime retention lets the injector read
     * them.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FullTradingWebView

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LiteTradingWebView
}
