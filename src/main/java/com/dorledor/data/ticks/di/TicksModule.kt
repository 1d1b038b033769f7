/*
 * Wires tick streaming into the singleton Hilt graph: one TickStreamManager is built over a
 * TickStreamRepo on the candlestick gRPC channel, and that same instance is also exposed as an
 * IBaseStreamManager.
 */
package com.dorledor.data.ticks.di

import com.dorledor.data.ticks.repo.TickStreamManager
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
class TicksModule {

    @Provides
    @Singleton
    fun provideTickStreamManager(
        @CandlestickChannel channel: ManagedChannel,
        netState: INetworkStatusProvider,
    ): TickStreamManager = TickStreamManager(TickStreamRepo(channel), netState)

    /**
     * IntoSet adds the singleton manager to a multibound set of stream managers, so consumers of
     * that set get the same instance.
     */
    @Provides
    @IntoSet
    fun provideBaseStreamManager(manager: TickStreamManager): IBaseStreamManager = manager
}
