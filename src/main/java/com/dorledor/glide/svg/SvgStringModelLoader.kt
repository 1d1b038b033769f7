/*
 * Claims String models that start with "<svg" and serves them through SvgStringDataFetcher. Each
 * load is keyed by the whole markup, so identical strings share a cache key.
 */
package com.dorledor.glide.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class SvgStringModelLoader : ModelLoader<String, InputStream> {

    override fun handles(model: String): Boolean {
        // The check is on the prefix only, so a string with leading whitespace or an XML
        // declaration before "<svg" is not claimed.
        return model.startsWith("<svg")
    }

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(ObjectKey(model), SvgStringDataFetcher(model))
    }

}
