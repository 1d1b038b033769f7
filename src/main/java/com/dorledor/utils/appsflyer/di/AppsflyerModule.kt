/*
 * Hilt bindings for the AppsFlyer helpers in the app-wide component. The initializer is built once
 * from the contract and shared. The two id providers are built on the application context.
 */
package com.dorledor.utils.appsflyer.di

import android.content.Context
import com.dorledor.utils.appsflyer.AppsflyerContract
import com.dorledor.utils.appsflyer.AppsflyerInitializer
import com.dorledor.utils.appsflyer.idProvider.AdvertiseIdProvider
import com.dorledor.utils.appsflyer.idProvider.AppsflyerUidProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppsflyerModule {

    /**
     * Scoped as a singleton, so every injection point gets the same initializer instance.
     */
    @Provides
    @Singleton
    fun provideAppsflyerInitializer(contract: AppsflyerContract): AppsflyerInitializer =
        AppsflyerInitializer(contract)

    /**
     * Unscoped, so each request builds a new provider. That costs little, because the provider
     * reads the id from the SDK on every access rather than holding it.
     */
    @Provides
    fun provideAppsflyerUidProvider(@ApplicationContext context: Context): AppsflyerUidProvider =
        AppsflyerUidProvider(context)

    @Provides
    fun provideAdvertiseIdProvider(@ApplicationContext context: Context): AdvertiseIdProvider =
        AdvertiseIdProvider(context)
}
