/*
 * Works out a Uri's file extension and decides from it whether the Uri is an image. For content
 * Uris the name comes from DocumentFile; for other schemes it comes from the path. The image test
 * compares that extension, ignoring case, against the imageExtensions list.
 */
package com.pellaza.documentUtils.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import java.io.File

val imageExtensions = arrayOf("jpg", "jpeg", "png", "gif", "bmp")

fun Uri.getFileExtension(context: Context): String? {
    if (scheme != ContentResolver.SCHEME_CONTENT) {
        // Takes the text after the last dot of the path's final segment: "/x/photo.JPG" gives
        // "JPG", and a name with no dot gives "".
        return File(path).name.substringAfterLast('.', "")
    }
    // The display name needs at least one dot: "scan.final.pdf" gives "pdf", while a name with no
    // dot, or no name at all, gives null.
    return DocumentFile.fromSingleUri(context, this)?.name?.split(".")?.takeIf { parts -> parts.size >= 2 }?.last()
}

fun Uri.isImageFile(context: Context): Boolean {
    // A null extension becomes "", which matches no entry, so the Uri counts as not an image.
    val extension = getFileExtension(context) ?: ""
    return imageExtensions.any { it.equals(extension, true) }
}
