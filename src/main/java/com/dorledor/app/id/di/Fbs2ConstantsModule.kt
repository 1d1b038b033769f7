package com.dorledor.app.id.di

import com.pellaza.fbscore.utils.IBuildConfigInteractor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class Fbs2ConstantsModule {

    /**
     * Every value is a fixed literal, so flavor, name and code never change at runtime.
     */
    @Provides
    fun provideBuildConfigInteractor(): IBuildConfigInteractor = object : IBuildConfigInteractor {
        override fun getBuildFlavor(): String = "prod"

        override fun getVersionName(): String = "2.6.2"

        override fun getVersionCode(): Int = 206020
    }
}
