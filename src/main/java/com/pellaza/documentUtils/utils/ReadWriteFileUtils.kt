/*
 * Singleton that keeps named text files in the app cache directory. It can check whether a file
 * exists, read it or write over it.
 */
package com.pellaza.documentUtils.utils

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReadWriteFileUtils @Inject constructor(@ApplicationContext private val context: Context) {

    fun isCached(fileName: String) = File(context.cacheDir, fileName).exists()

    fun readCachedText(fileName: String): String {
        val file = File(context.cacheDir, fileName)
        // A missing file reads as an empty string, so only isCached can tell a missing file from
        // an empty one.
        return if (file.exists()) file.readText() else ""
    }

    fun writeCachedText(fileName: String, text: String) {
        // Creates the cache directory first if it is missing, so writeText has a parent to write
        // into; any existing file is overwritten.
        context.cacheDir.mkdirs()
        File(context.cacheDir, fileName).writeText(text)
    }
}
