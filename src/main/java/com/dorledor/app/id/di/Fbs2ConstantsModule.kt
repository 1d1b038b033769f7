/*
 * Supplies fixed, app-wide values to the Hilt singleton graph: build flavor and version, analytics
 * and config-key settings, and the network stages a developer override can select. Every provider
 * returns a literal or a top-level value from the id package, so the module keeps no state.
 * Because no provider is scoped, Dagger calls it again for each injection that needs it.
 */
package com.dorledor.app.id.di

import com.pellaza.bloomreach.BloomreachManager
import com.pellaza.coreNetwork.staging.IDevMenuConfigProvider
import com.pellaza.coreNetwork.staging.StageDescription
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.dorledor.app.common.LorroviaConfigKey
import com.dorledor.app.id.Fbs2EndpointConfiguration
import com.dorledor.app.id.bloomreachConfig
import com.dorledor.app.id.configValue
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class Fbs2ConstantsModule {

    /**
     * The getters return literals, so every read yields the same flavor and version whatever build
     * variant is actually running.
     */
    @Provides
    fun provideBuildConfigInteractor(): IBuildConfigInteractor = object : IBuildConfigInteractor {
        override val buildFlavor: String get() = "prod"

        override val versionName: String get() = "2.6.2"

        override val versionCode: Int get() = 206020
    }

    @Provides
    fun provideBloomreachConfig(): BloomreachManager.BloomreachConfig = bloomreachConfig

    /**
     * The qualifier keeps this String binding apart from any other unqualified String in the
     * graph, so injection sites must carry the same annotation.
     */
    @Provides
    @LorroviaConfigKey
    fun provideLorroviaConfigKey(): String = configValue

    /**
     * The stages the app can talk to; the stored developer stage override picks among them.
     */
    @Provides
    fun provideNetworkStages(): IDevMenuConfigProvider = object : IDevMenuConfigProvider {
        // This is a property initializer, not a getter, so the stage list is read once when the
        // provider object is built.
        override val stages: List<StageDescription> = Fbs2EndpointConfiguration.stages
    }
}
