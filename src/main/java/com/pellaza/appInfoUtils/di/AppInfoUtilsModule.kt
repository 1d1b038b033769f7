/*
 * Provides a single AppInitializationStatusHolder for the whole app, so every injection of
 * IAppInitializationStatusHolder shares the same status object.
 */
package com.pellaza.appInfoUtils.di

import com.pellaza.appInfoUtils.AppInitializationStatusHolder
import com.pellaza.appInfoUtils.IAppInitializationStatusHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppInfoUtilsModule {

    @Provides
    @Singleton
    fun provideAppInitializationStatusHolder(): IAppInitializationStatusHolder = AppInitializationStatusHolder()
}
