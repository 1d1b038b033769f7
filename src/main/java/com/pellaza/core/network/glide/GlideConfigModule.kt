/*
 * Registers a Glide model loader that replaces the default GlideUrl-to-InputStream loader, so
 * every Glide URL load runs through OkHttpStreamFetcher with a call factory chosen per URL.
 * DomainUrlLoaderFactory always returns the single DomainUrlLoader. That loader reads
 * configProvider on each request and takes the factory mapped to the first matching URL prefix, or
 * primaryFactory when none matches.
 */
package com.pellaza.core.network.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient

import java.io.InputStream

@GlideModule
class GlideConfigModule: AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace removes the loaders already registered for this model and data pair, so
        // DomainUrlLoader is the only one consulted.
        registry.replace(GlideUrl::class.java, InputStream::class.java, DomainUrlLoaderFactory)
    }

    companion object {
        @JvmField
        val lazyHttpClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }

        /**
         * Mutable hook that DomainUrlLoader calls on every load; the default builds a fresh
         * GlideConfig on each call.
         */
        @JvmField
        var configProvider: () -> GlideConfig = { GlideConfig() }
    }

    object DomainUrlLoader : ModelLoader<GlideUrl, InputStream> {
        override fun handles(model: GlideUrl): Boolean = true

        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
            val url = model.toStringUrl()
            // The provider is read on every call, so assigning a new configProvider affects
            // later loads without registering the loader again.
            val settings = configProvider()
            // The client configured for the first matching domain prefix wins, otherwise the default one is used.
            val domainPair = settings.factoriesByHost.entries.firstOrNull { (domain, _) ->
                url.startsWith(domain)
            }
            // With no prefix match, for example when factoriesByHost is empty, primaryFactory
            // serves the request, and the model itself serves as the load's key.
            val callFactory = domainPair?.value ?: settings.primaryFactory
            val fetcher = OkHttpStreamFetcher(callFactory, model )
            return ModelLoader.LoadData(model, fetcher)
        }
    }

    object DomainUrlLoaderFactory : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(factories: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = DomainUrlLoader

        override fun teardown() = Unit
    }
}
