/*
 * Serves GET requests for one host from files in the app cache, downloading each missing file with
 * OkHttp before handing it to the WebView, and sends mailto, tel and intent links to other apps.
 * shouldInterceptRequest checks the host, method and path, then downloadToFile writes the body and
 * stores the response headers in responseHeaders. That map is keyed by URL and shared by every
 * instance. Page start and finish, SSL errors and render process loss are passed to the
 * constructor callbacks. clearWebviewCache deletes the folders that the intercept path creates.
 */
package com.dorledor.webview.feature

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.coreNetwork.UnsafeSSLSocketFactory

import java.io.File
import java.io.FileInputStream
import java.net.URISyntaxException
import java.util.concurrent.ConcurrentHashMap

import okhttp3.OkHttpClient
import okhttp3.Request

internal class FeatureWebviewClient(
    private val context: Context,
    private val ignoreSslErrors: Boolean,
    private val onPageLoadingChanged: (Boolean) -> Unit,
    private val urlOverrideFilter: (Uri?) -> Boolean,
    private val host: String,
    private val cachePrefix: String,
    private val onRenderProcessGoneCallback: (didCrash: Boolean) -> Unit,
) : WebViewClient() {
    /**
     * When ignoreSslErrors is set, downloads follow the same rule as onReceivedSslError, using the
     * socket factory and trust manager from createUnsafeSocketFactory.
     */
    private val httpClient: OkHttpClient = OkHttpClient().newBuilder().apply {
        if (ignoreSslErrors) {
            val (socketFactory, trustManager) = UnsafeSSLSocketFactory.createUnsafeSocketFactory()
            this.sslSocketFactory(socketFactory, trustManager)
        }
    }.build()

    private val logger = TaggedDLogger()

    /**
     * The body is written to a temp file in the target's folder and then renamed, so a failed copy
     * or rename throws without leaving a file under the cache name. The finally block then deletes
     * the temp, which no longer exists after a successful rename.
     */
    private fun downloadToFile(file: File, url: String) {
        val request = Request.Builder()
            .url(url)
            .build()

        val response = httpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw IllegalStateException("request $url failed")
        }

        val body = response.body ?: throw IllegalStateException("request body $url is null")
        responseHeaders[url] = response.headers.toMap()
        val tmpFile = File.createTempFile("dl_", ".tmp", file.parentFile)
        try {
            tmpFile.outputStream().use { stream ->
                body.source().inputStream().copyTo(stream)
            }
            if (!tmpFile.renameTo(file)) throw IllegalStateException("rename to ${file.name} failed")
        } finally {
            response.close()
            tmpFile.delete()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageLoadingChanged(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageLoadingChanged(true)
    }

    @RequiresApi
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        FbsLog.w {
            "WebView render process is gone with detail: didCrash = ${detail.didCrash()}"
        }
        // The WebView cannot be reused once its renderer is gone, so it is destroyed before the
        // callback runs; returning true tells WebView the loss was handled.
        view.destroy()
        onRenderProcessGoneCallback.invoke(detail.didCrash())
        return true
    }

    @SuppressLint
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError?
    ) {
        if (ignoreSslErrors) {
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Only GET requests to the configured host are cached. Everything else, and any path under
        // /api/ or /index.html, loads through the default handling.
        val uriHost = request?.url?.host
        if (uriHost != host) return super.shouldInterceptRequest(view, request)
        if (request?.method != "GET") return super.shouldInterceptRequest(view, request)

        val path = request.url?.path
        val isForbidden =
            path?.startsWith("/api/") == true || path?.startsWith("/index.html") == true

        if (isForbidden) return super.shouldInterceptRequest(view, request)

        var response: WebResourceResponse? = null

        val url = request.url?.toString() ?: return super.shouldInterceptRequest(view, request)
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimetype = extension?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        val cacheDirectory = context.cacheDir
        val cacheFolder = File(cacheDirectory, "$cachePrefix-webview-cache")

        if (!cacheFolder.exists()) cacheFolder.mkdir()

        val fileName = url.replace("/", "_")
        val file = File(cacheFolder, fileName)

        logger.dm { "caching started: url=$url, mimetype=$mimetype, fileName=$fileName" }

        try {
            // An existing file is served without a new request. Its headers come from
            // responseHeaders, which has no entry for files cached before this process started, so
            // those files are served with an empty header map.
            if (!file.exists()) {
                downloadToFile(file, url)
                logger.dm { "cache saved $fileName" }
            }

            val headers = responseHeaders[url] ?: emptyMap()
            val inputStream = FileInputStream(file)
            logger.dm { "cache retrieved $fileName" }

            // The status is always 200 and the charset utf-8, whatever the server sent; mimetype
            // is null when the URL has no known extension.
            response = WebResourceResponse(mimetype, "utf-8", 200, "OK", headers, inputStream)

        } catch (e: Exception) {
            // Any failure, including a network error, falls through to default loading instead of
            // failing the request.
            logger.w(e) { e.message ?: "caching failed" }
        }

        if (response != null) return response

        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val uri = request?.url
        var intent: Intent? = null

        when (uri?.scheme) {
            "mailto" -> intent = Intent(Intent.ACTION_VIEW, uri)
            "tel" -> intent = Intent(Intent.ACTION_DIAL, uri)
            "intent" -> try {
                // BROWSABLE is added and the component and selector are cleared, so the parsed
                // intent is not sent to a component it names itself. A browser_fallback_url is
                // loaded in this WebView instead.
                intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")

                if (fallbackUrl != null) {
                    // Open fall back url
                    view?.loadUrl(fallbackUrl)
                    return true
                }
            } catch (e: URISyntaxException) {
                FbsLog.e("APP_WEBVIEW_CACHE", e) { "Could not parse URL as Intent: $uri" }
            }
        }

        // If starting the activity throws, the error is ignored and the URL goes on to
        // urlOverrideFilter, which consumes it when it returns true.
        if (intent != null) {
            try {
                context.startActivity(intent)
                return true
            } catch (e: Throwable) { }
        }

        return if (urlOverrideFilter(uri)) {
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    companion object {
        // Headers of downloaded responses, served again with the cached files
        private val responseHeaders = ConcurrentHashMap<String, Map<String, String>>()

        fun clearWebviewCache(context: Context) {
            val cacheDirectory = context.cacheDir
            // Each client keeps its files in "<cachePrefix>-webview-cache", so every such folder goes.
            cacheDirectory.listFiles { file -> file.name.endsWith("-webview-cache") }?.forEach { file ->
                file.deleteRecursively()
                FbsLog.d(cause = null) { "cache cleared" }
            }
        }
    }
}
