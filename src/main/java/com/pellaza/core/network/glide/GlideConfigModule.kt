package com.pellaza.core.network.glide

import android.content.Context

import com.CustomImageUrlModel
import com.DefaultHeadersFactory
import com.GlideComponentRegistry
import com.GlideModuleBase
import com.HttpStreamFetcher
import com.ImageClientSettings
import com.ImageClientSettingsProvider
import com.ImageModelLoader
import com.ImageModelLoaderFactory
import com.ImageUrlModel
import com.Lazies
import com.LazyValue
import com.LoaderFactoryResolver
import com.LoaderOptions
import com.ValueProvider

import java.io.InputStream

class GlideConfigModule: GlideModuleBase() {
    override fun applyOptions(context: Context, glideBuilder: com.bumptech.glide.b) {
        glideBuilder.a()
    }

    override fun registerComponents(context: Context, glide: com.bumptech.glide.a, registry: GlideComponentRegistry) {
        registry.registerLoaderFactory(DomainUrlLoaderFactory)
    }

    companion object {
        @JvmField
        val defaultHeaders: LazyValue = Lazies.of(DefaultHeadersFactory())

        @JvmField
        var settingsProvider: ValueProvider<ImageClientSettings> = ImageClientSettingsProvider()
    }

    /**
     * Accepts every ImageUrlModel, so all such loads pick their client by the URL's domain prefix.
     */
    object DomainUrlLoader : ImageModelLoader<ImageUrlModel, InputStream> {
        override fun handles(model: ImageUrlModel): Boolean = true

        override fun buildLoadData(model: ImageUrlModel, width: Int, height: Int, options: LoaderOptions): ImageModelLoader.LoadData<InputStream> {
            val url = model.url()
            // The provider is read on every call, so assigning a new settingsProvider affects
            // later loads without registering the loader again.
            val settings = settingsProvider.get()
            model as? CustomImageUrlModel
            // The client configured for the first matching domain prefix wins, otherwise the default one is used.
            val domainPair = settings.domainClients.entries.firstOrNull { (domain, _) ->
                url.startsWith(domain)
            }
            val sslSettings = domainPair?.value ?: settings.defaultClient
            val fetcher = HttpStreamFetcher(sslSettings, model )
            return ImageModelLoader.LoadData(model, fetcher)
        }
    }

    object DomainUrlLoaderFactory : ImageModelLoaderFactory<ImageUrlModel, InputStream> {
        /**
         * Every build returns the same singleton, so the loader must hold no per-request state.
         */
        override fun build(factories: LoaderFactoryResolver): ImageModelLoader<ImageUrlModel, InputStream> = DomainUrlLoader
    }
}
