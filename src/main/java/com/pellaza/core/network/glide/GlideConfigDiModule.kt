/*
 * Provides the singleton GlideConfig and adds to the AppPlugin set a plugin that publishes it.
 */
package com.pellaza.core.network.glide

import com.pellaza.core.app.AppPlugin
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class GlideConfigDiModule {

    @Provides
    @Singleton
    fun provideGlideConfig(): GlideConfig = GlideConfig()

    /**
     * Lazy defers creating GlideConfig until the plugin's provider lambda is first invoked.
     */
    @Provides
    @IntoSet
    fun provideGlideConfigPlugin(glideConfig: Lazy<GlideConfig>): AppPlugin = GlideConfigPlugin(glideConfig)
}
