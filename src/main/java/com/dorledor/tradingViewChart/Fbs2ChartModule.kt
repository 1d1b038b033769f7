package com.dorledor.tradingViewChart

import com.dorledor.utils.tradingView.eventHandler.TradingViewEventHandler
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
