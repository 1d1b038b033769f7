/*
 * Builds the ordered list of gRPC client interceptors for Hilt's singleton graph. Separate
 * providers create the app-header interceptor, a logging interceptor and the two analytics
 * interceptors. provideInterceptors then combines them with a ClientInterceptor taken from the
 * graph and used as the token interceptor.
 */
package com.dorledor.app.di

import android.content.Context
import com.LazyProvider
import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.grpc.interceptor.DynamicHeadersAttachingGrpcMetadataInterceptor
import com.pellaza.grpc.interceptor.GrpcAnalyticsInterceptors
import com.pellaza.grpc.interceptor.GrpcLoggingInterceptor
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.common.network.grpc.interceptor.GrpcHeadersInterceptor
import com.dorledor.utils.appsflyer.idProvider.AdvertiseIdProvider
import com.dorledor.utils.appsflyer.idProvider.AppsflyerUidProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.grpc.ClientInterceptor

@Module
@InstallIn(SingletonComponent::class)
internal class Fbs2GrpcNetworkModule {

    /**
     * GrpcHeadersInterceptor turns the app info and the accounts repo into the header interceptor
     * through appHeaders(). This is the single unqualified
     * DynamicHeadersAttachingGrpcMetadataInterceptor binding, and Dagger keeps it apart from the
     * list binding because the key types differ.
     */
    @Provides
    fun provideHeaderInterceptor(
        appInfoProvider: IAppInfoProvider,
        accountsRepo: AccountsRepo,
    ): DynamicHeadersAttachingGrpcMetadataInterceptor = GrpcHeadersInterceptor(appInfoProvider, accountsRepo).appHeaders()

    /**
     * Unscoped, so each injection of the logger creates a new one.
     */
    @Provides
    fun provideLoggingInterceptor(): GrpcLoggingInterceptor = GrpcLoggingInterceptor()

    @Provides
    fun provideAnalyticsInterceptors(
        @ApplicationContext context: Context,
        appsflyerUidProvider: AppsflyerUidProvider,
        advertiseIdProvider: AdvertiseIdProvider,
    ): List<@JvmSuppressWildcards DynamicHeadersAttachingGrpcMetadataInterceptor> = listOf(
        GrpcAnalyticsInterceptors.firebase(context),
        GrpcAnalyticsInterceptors.appsflyer(
            LazyProvider(UidProviderFunction(appsflyerUidProvider)),
            LazyProvider(AdvertiseIdProviderFunction(advertiseIdProvider)),
        ),
    )

    /**
     * The interceptors of every gRPC channel: the app's headers, the access token, analytics ids,
     * then logging.
     */
    @Provides
    fun provideInterceptors(
        headerInterceptor: DynamicHeadersAttachingGrpcMetadataInterceptor,
        tokenInterceptor: ClientInterceptor,
        analyticsInterceptors: List<@JvmSuppressWildcards DynamicHeadersAttachingGrpcMetadataInterceptor>,
        loggingInterceptor: GrpcLoggingInterceptor,
    ): List<@JvmSuppressWildcards ClientInterceptor> =
        listOf(headerInterceptor, tokenInterceptor) + analyticsInterceptors + loggingInterceptor

    companion object
}
