/*
 * Wires the front-events gRPC stack as app-wide singletons. One channel is built for the endpoint
 * that FrontEventsStage resolves to, and that same instance goes into the set of managed channels.
 * The repo wraps the channel in a stub, and the stream manager pairs the repo with network status.
 * The trust-client list arrives as a Dagger Lazy, so it is built only when the endpoint needs an
 * mTLS key. @JvmSuppressWildcards keeps the List keys matching their bindings.
 */
package com.pellaza.frontEventsData.di

import android.content.Context
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.coreNetwork.mtls.OkHttpTrustClient
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.frontEventsData.grpc.FrontEventsStage
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.frontEventsData.grpc.FrontEventsStreamRepo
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
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FrontEventsDataModule {

    /**
     * The channel to the front-events endpoint of the current stage.
     */
    @Provides
    @Singleton
    @FrontEventsChannel
    internal fun provideFrontEventsChannel(
        endpointProvider: IApiEndpointProvider,
        trustClients: Lazy<List<@JvmSuppressWildcards OkHttpTrustClient.TrustClientConfig>>,
        @ApplicationContext context: Context,
        interceptors: List<@JvmSuppressWildcards ClientInterceptor>,
    ): ManagedChannel = createManagedChannel(
        endpointProvider.getGrpcEndpoint(FrontEventsStage),
        trustClients,
        context,
        interceptors,
    )

    /**
     * The same channel in the set of all gRPC channels that the app wakes up on start.
     */
    @Provides
    @IntoSet
    internal fun provideManagedGrpcChannel(@FrontEventsChannel channel: ManagedChannel): ManagedChannel = channel

    /**
     * Takes the qualified channel, so the repo talks over the same instance as the set entry.
     */
    @Provides
    @Singleton
    internal fun provideFrontEventsStreamRepo(@FrontEventsChannel channel: ManagedChannel): FrontEventsStreamRepo =
        FrontEventsStreamRepo(channel)

    @Provides
    @Singleton
    internal fun provideFrontEventsStreamManager(
        statusProvider: INetworkStatusProvider,
        repo: FrontEventsStreamRepo,
    ): FrontEventsStreamManager = FrontEventsStreamManager(statusProvider, repo)
}
