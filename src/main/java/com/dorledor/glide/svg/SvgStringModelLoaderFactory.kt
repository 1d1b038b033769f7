/*
 * Supplies a new SvgStringModelLoader each time Glide builds one for String-to-InputStream
 * loading. The loader holds no state, so teardown has nothing to release.
 */
package com.dorledor.glide.svg

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class SvgStringModelLoaderFactory : ModelLoaderFactory<String, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return SvgStringModelLoader()
    }

    override fun teardown() {}
}
