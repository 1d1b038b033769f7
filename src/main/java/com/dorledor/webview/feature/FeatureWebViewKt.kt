/*
 * Hosts an Android WebView inside Compose and keeps its cookies in step with a given map. The
 * factory builds the view once: it sets JavaScript, DOM storage and a fixed user agent, attaches
 * FeatureWebviewClient with the loading, URL-filter and render-gone callbacks, adds the optional
 * chrome client, passes the view to onCreated, then loads url. The update block runs after
 * creation and again on recompositions that change its inputs, writing every cookie entry into the
 * shared CookieManager.
 */
package com.dorledor.webview.feature

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pellaza.archBase.log.FbsLog
import kotlinx.collections.immutable.ImmutableMap

@SuppressLint(value = [])
@Composable
fun FeatureWebView(
    ignoreSslErrors: Boolean,
    modifier: Modifier = Modifier,
    domain: String,
    url: String,
    onCreated: (WebView) -> Unit = {},
    onPageLoading: (Boolean) -> Unit,
    onRenderProcessGoneCallback: (boolean: Boolean) -> Unit = {/*default call back */},
    urlOverrideFilter: (uri: Uri?) -> Boolean = { false },/*default call back */
    cookies: ImmutableMap<String, String>,
    webChromeClient: FeatureWebChromeClient? = null,
    tag: String,
) {
    // Keyed on domain, so the empty-domain debug log fires once per distinct domain value rather
    // than on every recomposition.
    LaunchedEffect(key1 = domain) {
        if (domain.isEmpty()) FbsLog.d("FbsWebView") { "Domain is empty" }
    }
    AndroidView({ context ->
        WebView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = true
                userAgentString =
                    "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/123.0.0.0 Mobile Safari/537.36"
            }

            // The factory runs only once per view, so later changes to domain, tag or the
            // callbacks do not replace this client.
            webViewClient =
                FeatureWebviewClient(
                    context,
                    ignoreSslErrors = ignoreSslErrors,
                    onPageLoadingChanged = onPageLoading,
                    urlOverrideFilter = urlOverrideFilter,
                    host = domain,
                    cachePrefix = tag,
                    onRenderProcessGoneCallback = onRenderProcessGoneCallback,
                )
            webChromeClient?.let {
                setWebChromeClient(it)
            }
            // onCreated gets the fully configured view before the first load, so any setup it adds
            // already applies to url.
            onCreated(this)
            loadUrl(url)
        }
    }, modifier = modifier, update = { view ->
        val urlWithoutPath = Uri.parse(url).buildUpon().path("").build().toString()
        val cookieManager = CookieManager.getInstance()

        cookies.forEach {
            cookieManager.setCookie(view.url, "${it.key}=${it.value};Max-Age=1".toString())
            // With no Max-Age, this cookie lasts for the session.
            cookieManager.setCookie(urlWithoutPath, "${it.key}=${it.value}")
        }
    })
}
