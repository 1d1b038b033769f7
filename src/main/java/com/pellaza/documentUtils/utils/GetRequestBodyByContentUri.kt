package com.pellaza.documentUtils.utils

import android.net.Uri

import okhttp3.RequestBody

/**
 * A function from Uri to an OkHttp request body whose type allows a null result.
 */
class GetRequestBodyByContentUri : Function1<Uri, RequestBody?> {
    override fun invoke(uri: Uri): RequestBody? {
        TODO("Not yet implemented")
    }
}
