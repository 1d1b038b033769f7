/*
 * Hilt binding for IExternalLinksExecutor in the app-wide component, built from the application
 * context and the build-config interactor.
 */
package com.pellaza.externalLinksExecutor.di

import android.content.Context
import com.pellaza.externalLinksExecutor.ExternalLinksExecutorImpl
import com.pellaza.externalLinksExecutor.IExternalLinksExecutor
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ExternalLinksExecutorModule {

    /**
     * This provider has no scope annotation, so each injection gets a new
     * ExternalLinksExecutorImpl.
     */
    @Provides
    fun provideExternalLinksExecutor(
        @ApplicationContext context: Context,
        buildConfigInteractor: IBuildConfigInteractor,
    ): IExternalLinksExecutor = ExternalLinksExecutorImpl(context, buildConfigInteractor)
}
