/*
 * Drives a payment WebView. It reports when page loading starts and finishes, lets a
 * caller-supplied filter take over URL navigations, and can accept certificate errors. Static GET
 * resources are served from a disk cache: each file is downloaded once through OkHttp into the app
 * cache folder. The download's response headers are kept in a process-wide map so later hits can
 * replay them.
 */
package com.dorledor.paymentWebview.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.archBase.log.taggedLogger
import com.pellaza.coreNetwork.UnsafeSSLSocketFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request

class PaymentWebviewClient(
    private val context: Context,
    private val allowInsecureSsl: Boolean,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val urlFilter: (String?) -> Boolean
) : WebViewClient() {

    /**
     * Under allowInsecureSsl the download client uses the unsafe socket factory, matching
     * onReceivedSslError, which proceeds past certificate errors under the same flag.
     */
    private val httpClient = OkHttpClient().newBuilder().apply {
        if (allowInsecureSsl) {
            val (sslSocketFactory, trustManger) = UnsafeSSLSocketFactory.createUnsafeSocketFactory()
            this.sslSocketFactory(sslSocketFactory, trustManger)
        }
    }.build()

    /**
     * Blocks the calling thread. A non-success status or a null body throws before anything is
     * written to disk.
     */
    @Throws(IOException::class)
    private fun downloadToFile(file: File, url: String) {
        val request = Request.Builder().url(url).build()

        val response = httpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            error("request $url failed")
        }

        val responseBody = response.body ?: error("request body $url is null")

        // Headers are stored before the body is copied. If a header name is repeated, toMap keeps
        // only its last value.
        responseHeadersCache[url] = response.headers.toMap()

        // Writing to a temp file in the same folder and then renaming it keeps a partial download
        // from appearing under the final name.
        val tmpFile = File.createTempFile("dl_", ".tmp", file.parentFile)
        try {
            tmpFile.outputStream().use { streamOut ->
                responseBody.source().inputStream().copyTo(streamOut)
            }
            if (!tmpFile.renameTo(file)) {
                throw IOException("rename to ${file.name} failed")
            }
        } finally {
            // After a successful rename the temp path is gone, so this only removes leftovers from
            // a failed copy or rename.
            tmpFile.delete()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onLoadingChanged(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onLoadingChanged(true)
    }

    @SuppressLint
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        if (allowInsecureSsl) {
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    private val logger: TaggedDLogger = FbsLog.taggedLogger("PAYMENT_WEBVIEW_CACHE")

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Only GET requests can be cached. A null request also falls through to the default
        // handling.
        if (request?.method != "GET") {
            return super.shouldInterceptRequest(view, request)
        }

        val path = request.url?.path

        // Paths containing /api/ or index.html are never cached; for example, /api/v1/pay always
        // goes to the network.
        if (path?.contains("/api/") == true || path?.contains("index.html") == true) {
            return super.shouldInterceptRequest(view, request)
        }

        val webResourceResponse = request.url?.toString()?.let { url ->
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)

            // An unknown extension leaves the MIME type null.
            val mimeType = extension?.let {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }

            val cacheFolder = File(context.cacheDir, CACHE_FOLDER_NAME)

            if (!cacheFolder.exists()) {
                cacheFolder.mkdir()
            }

            val fileName = url.replace("/", "_")
            val file = File(cacheFolder, fileName)

            logger.v { "caching started: url=$url, mimetype=$mimeType, fileName=$fileName" }

            try {
                // An existing file is reused with no expiry check until clearPaymentWebviewCache
                // deletes the folder.
                if (!file.exists()) {
                    downloadToFile(file, url)
                    logger.v { "cache saved $fileName" }
                }

                // Only files downloaded in this process have headers. A file left from an earlier
                // run is served with none.
                val headers = responseHeadersCache[url] ?: emptyMap()

                FileInputStream(file).also {
                    logger.v { "cache retrieved $fileName" }
                }.let { inputStream ->
                    WebResourceResponse(mimeType, "utf-8", 200, "OK", headers, inputStream)
                }
            } catch (e: Exception) {
                // Any failure, including the IllegalStateException from error(), is logged and
                // yields null, so the request falls back to the default handling.
                logger.v(e) { e.message ?: "caching failed" }
                null
            }
        }

        return webResourceResponse ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // When urlFilter returns true, the WebView does not load that URL itself.
        return if (urlFilter(url)) true else super.shouldOverrideUrlLoading(view, url)
    }

    companion object {
        /**
         * Clear payment webview cache
         */
        fun clearPaymentWebviewCache(context: Context) {
            // Removes every cached file but leaves the headers map; later downloads overwrite its
            // entries.
            val cacheFolder = File(context.cacheDir, CACHE_FOLDER_NAME)

            if (cacheFolder.exists()) {
                cacheFolder.deleteRecursively()
                FbsLog.v { "cache cleared" }
            }
        }

        /**
         * Shared by all instances and keyed by full URL. Entries are never removed.
         */
        private val responseHeadersCache = ConcurrentHashMap<String, Map<String, String>>()

        private const val CACHE_FOLDER_NAME = "payment-webview-cache"
    }
}
