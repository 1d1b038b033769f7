/*
 * A WebView set up for the chart page, with JavaScript on, file-URL access allowed, text zoom
 * fixed at 100 percent and touch focus enabled.
 */
package com.dorledor.utils.tradingView

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class TradingWebView(context: Context) : WebView(context, null, 0) {

    /**
     * TradingWebViewClient calls this when the render process dies, and its result is returned to
     * the system.
     */
    var onRenderProcessGone: (didCrash: Boolean) -> Boolean = { false }

    init {
        with(settings) {
            javaScriptEnabled = true
            @Suppress("DEPRECATION")
            allowFileAccessFromFileURLs = true
            textZoom = 100
        }
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private companion object {
    }
}
