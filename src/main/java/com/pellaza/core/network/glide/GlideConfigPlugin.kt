/*
 * On start, points GlideConfigModule's config provider at the injected GlideConfig, which is
 * resolved only when the provider is called.
 */
package com.pellaza.core.network.glide

import com.pellaza.core.app.AppPlugin
import dagger.Lazy

class GlideConfigPlugin(private val glideConfig: Lazy<GlideConfig>) : AppPlugin {
    override fun start() {
        GlideConfigModule.configProvider = { glideConfig.get() }
    }
}
