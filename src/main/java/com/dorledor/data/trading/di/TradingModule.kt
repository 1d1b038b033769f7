/*
 * Hilt module in the singleton component that wires the trading data layer. It builds two gRPC
 * channels, quotes and trading, each from the endpoint that IApiEndpointProvider returns for its
 * stage, sharing the same trust configs, context and interceptors. It also adds each channel to a
 * set of ManagedChannel. The trading channel feeds a TradingStreamRepo inside
 * TradingStreamManager. That single manager instance is published as an IBaseStreamManager and is
 * also handed, together with a Retrofit-created TradingApi, to TradingRepo.
 */
package com.dorledor.data.trading.di

import android.content.Context
import com.dorledor.data.trading.api.TradingApi
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import com.dorledor.data.trading.repo.QuotesStage
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStage
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.repo.TradingStreamRepo
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.grpc.stream.IBaseStreamManager
import com.pellaza.coreNetwork.mtls.OkHttpTrustClient
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.grpc.createManagedChannel
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import io.grpc.ClientInterceptor
import io.grpc.ManagedChannel
import javax.inject.Qualifier
import javax.inject.Singleton
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
class TradingModule {

    @Qualifier
    annotation class TradingRetrofit

    /**
     * The quotes (candlestick) stream's channel, to the endpoint of the stage's "quotes" code.
     */
    @Provides
    @Singleton
    @CandlestickChannel
    fun provideQuotesChannel(
        endpointProvider: IApiEndpointProvider,
        trustClients: Lazy<List<@JvmSuppressWildcards OkHttpTrustClient.TrustClientConfig>>,
        @ApplicationContext context: Context,
        interceptors: List<@JvmSuppressWildcards ClientInterceptor>,
    ): ManagedChannel = createManagedChannel(endpointProvider.getGrpcEndpoint(QuotesStage), trustClients, context, interceptors)

    /**
     * Rebinds the same singleton object into the unqualified Set<ManagedChannel> multibinding, so
     * code injecting that set sees this channel alongside the trading one, while direct injection
     * still goes through the qualifier.
     */
    @Provides
    @IntoSet
    fun provideQuotesManagedGrpcChannel(@CandlestickChannel channel: ManagedChannel): ManagedChannel = channel

    /**
     * The positions and pending orders streams' channel, to the endpoint of the stage's trading code.
     */
    @Provides
    @Singleton
    @TradingChannel
    fun provideTradingChannel(
        endpointProvider: IApiEndpointProvider,
        trustClients: Lazy<List<@JvmSuppressWildcards OkHttpTrustClient.TrustClientConfig>>,
        @ApplicationContext context: Context,
        interceptors: List<@JvmSuppressWildcards ClientInterceptor>,
    ): ManagedChannel = createManagedChannel(endpointProvider.getGrpcEndpoint(TradingStage), trustClients, context, interceptors)

    @Provides
    @IntoSet
    fun provideTradingGrpcChannel(@TradingChannel channel: ManagedChannel): ManagedChannel = channel

    /**
     * TradingStreamRepo is built here rather than injected, so it has no binding of its own and
     * exists only inside this singleton manager.
     */
    @Provides
    @Singleton
    fun provideTradingStreamManager(
        @TradingChannel channel: ManagedChannel,
        netState: INetworkStatusProvider,
        storage: IStorage,
    ): TradingStreamManager = TradingStreamManager(netState, TradingStreamRepo(channel), storage)

    /**
     * Returns the same singleton, so set consumers and TradingRepo act on one stream manager.
     */
    @Provides
    @IntoSet
    fun provideBaseStreamManager(manager: TradingStreamManager): IBaseStreamManager = manager

    @Provides
    @Singleton
    fun provideTradingRepo(retrofit: Retrofit, streamManager: TradingStreamManager): TradingRepo =
        TradingRepo(retrofit.create(TradingApi::class.java), streamManager)

    /**
     * Has no dependencies, and one instance is shared by every injection point in the app.
     */
    @Provides
    @Singleton
    fun provideOpenPositionsFilterRepo(): OpenPositionsFilterRepo = OpenPositionsFilterRepo()
}
