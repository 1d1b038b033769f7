package com.pellaza.documentUtils.utils

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * OkHttp calls contentType for the header and writeTo to stream the body.
 */
class ContentUriRequestBody(
) : RequestBody() {
    override fun contentType(): MediaType? {
        TODO("Not yet implemented")
    }

    override fun writeTo(sink: BufferedSink) {
        TODO("Not yet implemented")
    }
}
