/*
 * Sets up REST networking for Hilt's singleton graph. It provides one Retrofit for the core stage,
 * a network status provider, a shared Sentry OkHttp interceptor and an ordered OkHttp interceptor
 * list. Retrofit takes its base URL from IApiEndpointProvider, its client and JSON converter from
 * the graph, and a call adapter that uses ErrorParser. RetrofitFailureLogger is that adapter's
 * failure callback, and it forwards each failure to SerializationFailLogger.
 */
package com.dorledor.app.di

import android.content.Context
import com.pellaza.archBase.network.callAdapter.ResultCallAdapterFactory
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.archBase.network.status.NetworkStatusProvider
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.coreNetwork.di.KotlinXSerializationRetrofitConverterFactory
import com.pellaza.coreNetwork.error.ErrorParser
import com.pellaza.coreNetwork.staging.CoreNetworkStage
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.dorledor.app.common.network.SerializationFailLogger
import com.dorledor.utils.analytics.interceptor.AppsflyerAnalyticsInterceptor
import com.dorledor.utils.analytics.interceptor.FirebaseAnalyticsInterceptor
import com.dorledor.utils.appsflyer.idProvider.AdvertiseIdProvider
import com.dorledor.utils.appsflyer.idProvider.AppsflyerUidProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.sentry.okhttp.SentryOkHttpInterceptor
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal class Fbs2NetworkModule {

    /**
     * The REST client of the core stage; results come back as Result, and failed deserialization
     * is logged.
     */
    @Provides
    @Singleton
    fun provideFbs2Retrofit(
        okHttpClient: OkHttpClient,
        @KotlinXSerializationRetrofitConverterFactory jsonConverterFactory: Converter.Factory,
        apiProvider: IApiEndpointProvider,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(apiProvider.getRestEndpoint(CoreNetworkStage).apiUrl)
        .addCallAdapterFactory(ResultCallAdapterFactory(ErrorParser, RetrofitFailureLogger(SerializationFailLogger)))
        .addConverterFactory(jsonConverterFactory)
        .client(okHttpClient)
        .build()

    /**
     * Singleton, so the whole app shares one NetworkStatusProvider. It is built on the application
     * context, which lives as long as the process rather than as long as any single activity.
     */
    @Provides
    @Singleton
    fun provideNetworkStatusProvider(@ApplicationContext context: Context): INetworkStatusProvider =
        NetworkStatusProvider(context)

    /**
     * Singleton, so every list built below holds this same Sentry interceptor instance.
     */
    @Provides
    @Singleton
    fun provideSentryOkHttpInterceptor(): SentryOkHttpInterceptor = SentryOkHttpInterceptor()

    /**
     * OkHttp runs them in list order, so the headers are added before Sentry and analytics see
     * the request.
     */
    @Provides
    fun provideInterceptorsList(
        @ApplicationContext context: Context,
        advertiseIdProvider: AdvertiseIdProvider,
        appsflyerUidProvider: AppsflyerUidProvider,
        headersInterceptor: Interceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        sentryOkHttpInterceptor: SentryOkHttpInterceptor,
        buildConfigInteractor: IBuildConfigInteractor,
    ): List<@JvmSuppressWildcards Interceptor> = buildList {
        // This is the unqualified Interceptor binding from the graph, which is separate from the
        // list binding this method provides.
        add(headersInterceptor)
        add(sentryOkHttpInterceptor)
        // SentryMetricsInterceptor comes after Sentry's once it is in the build (it calls the
        // metrics API of an older Sentry than the one in the pom).
        add(FirebaseAnalyticsInterceptor(context))
        // The method is unscoped, so a new pair of analytics interceptors is made each time the
        // list is injected. Unlike the gRPC setup, the id functions are passed directly here,
        // without a LazyProvider wrapper.
        add(
            AppsflyerAnalyticsInterceptor(
                UidProviderFunction(appsflyerUidProvider),
                AdvertiseIdProviderFunction(advertiseIdProvider)
            )
        )
    }
}
