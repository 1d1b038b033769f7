package com.pellaza.documentUtils.utils

import android.net.Uri

/**
 * Used as a plain (Uri) -> FileSizeAndName function, called as instance(uri).
 */
class GetFileSizeAndNameByUri : Function1<Uri, FileSizeAndName> {
    override fun invoke(uri: Uri): FileSizeAndName {
        TODO("Not yet implemented")
    }
}
