/*
 * Embeds an Android WebView in Compose that opens the deposit or withdrawal billing page on the
 * given domain. The factory builds the view once: it turns on JavaScript, DOM storage, automatic
 * window opening and file access, installs a PaymentWebviewClient wired to the loading and
 * URL-filter callbacks, and attaches the optional chrome client. It then runs the caller's
 * configure block and loads the page. On each update, the cookie map is written into the shared
 * CookieManager for whatever URL the view currently shows.
 */
package com.dorledor.paymentWebview.main

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.collections.immutable.ImmutableMap

@SuppressLint("SetJavaScriptEnabled")
@Composable
public fun PaymentWebView(
    allowInsecureSsl: Boolean,
    isDeposit: Boolean,
    modifier: Modifier = Modifier,
    domain: String = "",
    configure: WebView.() -> Unit = { },
    onLoadingChanged: (Boolean) -> Unit = { },
    urlFilter: (String?) -> Boolean = { false },
    cookies: ImmutableMap<String, String>,
    chromeClient: PaymentWebChromeClient? = null,
) {
    AndroidView(
        modifier =
        modifier,
        factory = { context: Context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                settings.allowFileAccess = true
                webViewClient = PaymentWebviewClient(
                    context,
                    allowInsecureSsl,
                    onLoadingChanged = onLoadingChanged,
                    urlFilter = urlFilter,
                )
                // When null, the WebView keeps its own default chrome client.
                chromeClient?.let { webChromeClient = it }
                val type = if (isDeposit) "deposit" else "withdrawal"
                val url = "https://{domain}/billing/{type}"
                    .replace("{domain}", domain)
                    .replace("{type}", type)
                // Runs after the defaults and clients are set but before loadUrl, so the caller
                // can override any of them for the first load.
                configure()
                loadUrl(url)
            }
        },
        // Re-applies the cookies for the current page whenever the cookie map changes
        update = remember(cookies) {
            { webView ->
                val url = webView.url
                val cookieManager = CookieManager.getInstance()
                for ((name, value) in cookies) {
                    // Each entry becomes a bare "name=value" string, so "sid" to "42" sets
                    // "sid=42".
                    cookieManager.setCookie(url, "$name=$value")
                }
            }
        },
    )
}
