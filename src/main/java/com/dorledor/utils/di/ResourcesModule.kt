package com.dorledor.utils.di

import android.content.Context
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Strings, plurals and formats from the app's resources, for the classes that are not views.
 */
@Module
@InstallIn(SingletonComponent::class)
class ResourcesModule {

    @Provides
    @Singleton
    fun provideResourcesInteractor(@ApplicationContext context: Context): IResourcesInteractor =
        ResourcesInteractorImpl(context)
}
