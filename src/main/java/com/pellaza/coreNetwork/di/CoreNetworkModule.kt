package com.pellaza.coreNetwork.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

@Module
@InstallIn(SingletonComponent::class)
class CoreNetworkModule {

    @Provides
    fun provideKotlinXSerializationJson(
        modules: Set<@JvmSuppressWildcards SerializersModule>,
    ): Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        allowStructuredMapKeys = true
        isLenient = true
        explicitNulls = false
        coerceInputValues = true
        // Merges every contributed serializers module into one
        serializersModule = SerializersModule {
            modules.forEach { module ->
                include(module)
            }
        }
    }

    companion object {
        lateinit var json: Json
    }
}
