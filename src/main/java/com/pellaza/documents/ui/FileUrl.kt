/*
 * Turns a file link into the model object handed to Glide. Anonymous links pass the raw Uri, while
 * authorized ones build a GlideUrl from the Uri's string form.
 */
package com.pellaza.documents.ui

import android.net.Uri
import androidx.compose.runtime.Immutable
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

@Immutable
sealed interface FileUrl {
    fun toModel(): Any
    data class Anonymous(val uri: Uri) : FileUrl {
        override fun toModel(): Any {
            return uri
        }
    }

    data class Authorized(private val uri: Uri) : FileUrl {
        override fun toModel(): Any {
            // Headers.DEFAULT supplies Glide's default request headers; no extra headers are added
            // here.
            return GlideUrl(uri.toString(), Headers.DEFAULT)
        }
    }
}
