package com.dorledor.glide.svg

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream

/**
 * Provides the UTF-8 bytes of an in-memory SVG markup string as an [InputStream].
 */
class SvgStringDataFetcher(
    private val model: String
) : DataFetcher<InputStream> {

    override fun cleanup() {
        // Do nothing.
    }

    override fun cancel() {
        // Do nothing.
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL because the bytes come from an in-memory string and never from the network.
        return DataSource.LOCAL
    }

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>
    ) {
        // Delivered synchronously. byteInputStream encodes in UTF-8, and the stream holds only
        // memory, so cancel and cleanup have nothing to do.
        callback.onDataReady(model.byteInputStream())
    }
}
