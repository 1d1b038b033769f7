/*
 * Builds one singleton QuotesStreamManager on the candlestick channel. It also adds that same
 * instance to the set of IBaseStreamManager, so code that holds the set reaches it as well.
 */
package com.dorledor.data.quotes.di

import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.data.ticks.repo.TickStreamRepo
import com.dorledor.data.trading.di.CandlestickChannel
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.grpc.stream.IBaseStreamManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import io.grpc.ManagedChannel
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class QuotesModule {

    @Provides
    @Singleton
    fun provideQuotesStreamManager(
        @CandlestickChannel channel: ManagedChannel,
        netState: INetworkStatusProvider,
    ): QuotesStreamManager = QuotesStreamManager(TickStreamRepo(channel), netState)

    /**
     * This provider is not scoped itself, but it returns the singleton manager, so the set entry
     * is the same instance that getQuote reads from.
     */
    @Provides
    @IntoSet
    fun provideBaseStreamManager(manager: QuotesStreamManager): IBaseStreamManager = manager
}
