/*
 * Hilt singleton module that wires the JSON configuration, Retrofit converter factories,
 * OkHttpClient, endpoint lookup and the gateway Retrofit. serializersModule and debug-interceptor
 * sets begin empty here so the multibindings exist even without contributors. The client, endpoint
 * provider and lazily built mTLS configs meet in provideApiGatewayRetrofit, which hands them to
 * buildRetrofit with ApiGatewayStage. The Json provider also stores its result in a companion
 * field.
 */
package com.pellaza.coreNetwork.di

import android.content.Context
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.coreNetwork.buildRetrofit
import com.pellaza.coreNetwork.mtls.OkHttpTrustClient
import com.pellaza.coreNetwork.staging.ApiEndpointInteractor
import com.pellaza.coreNetwork.staging.ApiEndpointProvider
import com.pellaza.coreNetwork.staging.ApiGatewayStage
import com.pellaza.coreNetwork.staging.IApiEndpointInteractor
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.coreNetwork.staging.IDevMenuConfigProvider
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class CoreNetworkModule {

    @Provides
    @Singleton
    fun provideKotlinXSerializationJson(
        modules: Set<@JvmSuppressWildcards SerializersModule>,
    ): Json = Json {
        // Default values are written when encoding.
        encodeDefaults = true
        // Unknown keys are skipped when decoding instead of failing.
        ignoreUnknownKeys = true
        allowStructuredMapKeys = true
        isLenient = true
        // Null properties are left out when encoding, and missing nullable fields decode as null.
        explicitNulls = false
        // A null or unknown enum value for a non-null property that has a default takes that
        // default.
        coerceInputValues = true
        // Merges every contributed serializers module into one
        serializersModule = SerializersModule {
            modules.forEach { module ->
                include(module)
            }
        }
    }.also { json = it }

    @Provides
    @Singleton
    @ElementsIntoSet
    fun provideEmptySerializersModules(): Set<SerializersModule> = emptySet()

    @Provides
    @Singleton
    @ElementsIntoSet
    @DebugInterceptors
    fun provideEmptyDebugInterceptors(): Set<Interceptor> = emptySet()

    @Provides
    @Singleton
    @KotlinXSerializationRetrofitConverterFactory
    fun provideKotlinXSerializationResponseConverter(json: Json): Converter.Factory =
        json.asConverterFactory("application/json".toMediaType())

    @Provides
    @Singleton
    @GsonRetrofitConverterFactory
    fun provideGsonResponseConverter(): Converter.Factory = GsonConverterFactory.create()

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    @Provides
    @Singleton
    fun provideHttpClient(
        interceptors: List<@JvmSuppressWildcards Interceptor>,
        @DebugInterceptors debugInterceptors: Set<@JvmSuppressWildcards Interceptor>,
    ): OkHttpClient = OkHttpClient.Builder()
        .apply {
            // List order is kept, and all debug interceptors run after the regular ones.
            interceptors.forEach { addInterceptor(it) }
            debugInterceptors.forEach { addInterceptor(it) }
        }
        .build()

    @Provides
    @Singleton
    fun provideOkHttpClientConfig(
        @ApplicationContext context: Context,
    ): List<OkHttpTrustClient.TrustClientConfig> = OkHttpTrustClient.setUpClientConfigs(context)

    @Provides
    @Singleton
    fun provideApiEndpointInteractor(
        storage: IStorage,
        devMenuConfigProvider: IDevMenuConfigProvider,
    ): IApiEndpointInteractor = ApiEndpointInteractor(storage, devMenuConfigProvider)

    @Provides
    @Singleton
    fun providerApiEndpointProvider(interactor: IApiEndpointInteractor): IApiEndpointProvider =
        ApiEndpointProvider(interactor)

    @Provides
    @Singleton
    @ApiGatewayRetrofit
    internal fun provideApiGatewayRetrofit(
        retrofit: Retrofit,
        client: OkHttpClient,
        provider: IApiEndpointProvider,
        mtlsClients: Lazy<List<@JvmSuppressWildcards OkHttpTrustClient.TrustClientConfig>>,
    ): Retrofit = buildRetrofit(retrofit, ApiGatewayStage, client, provider, mtlsClients)

    companion object {
        // Set only inside provideKotlinXSerializationJson.
        lateinit var json: Json
    }
}
