package com.dorledor.app.di

import android.content.Context
import com.pellaza.archBase.network.callAdapter.ResultCallAdapterFactory
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.archBase.network.status.NetworkStatusProvider
import com.pellaza.coreNetwork.di.KotlinXSerializationRetrofitConverterFactory
import com.pellaza.coreNetwork.error.ErrorParser
import com.pellaza.coreNetwork.staging.CoreNetworkStage
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.dorledor.app.common.network.SerializationFailLogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.sentry.okhttp.SentryOkHttpInterceptor
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Installed in SingletonComponent, so its bindings are app-wide singletons.
 */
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

    @Provides
    @Singleton
    fun provideNetworkStatusProvider(@ApplicationContext context: Context): INetworkStatusProvider =
        NetworkStatusProvider(context)

    @Provides
    @Singleton
    fun provideSentryOkHttpInterceptor(): SentryOkHttpInterceptor = SentryOkHttpInterceptor()
}
