package com.dorledor.utils.tradingView

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.pellaza.archBase.log.FbsLog

class TradingWebViewClient(
    private val webView: TradingWebView,
    private val script: String
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The script is only run once the chart library page itself has loaded
        if (!url.equals(INITIAL_FILE_PATH, ignoreCase = false)) return

        // A null callback means the script's result is thrown away.
        webView.evaluateJavascript(script, null)
    }

    /**
     * WebViewClient only has this callback from API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        FbsLog.e { "TradingWebView render process is gone with detail: didCrash = ${detail.didCrash()}" }

        // If the callback returns false, which is the default, the system kills the app process.
        return webView.onRenderProcessGone(detail.didCrash())
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val copyrightUrl = Uri.parse(COPYRIGHT_LINK)

        // The copyright link opens in an external browser instead of the chart view
        return if (request?.url?.equals(copyrightUrl) == true) {
            webView.context.startActivity(Intent(Intent.ACTION_VIEW, copyrightUrl))
            // Returning true stops the WebView from loading the link itself.
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    companion object {
        /**
         * onPageFinished matches this exactly, including case.
         */
        private const val INITIAL_FILE_PATH = "file:///android_asset/charting_library/index.html"
        private const val COPYRIGHT_LINK =
            "https://www.tradingview.com/?utm_source=file%3A%2F%2F&utm_medium=library&utm_campaign=library"
    }
}
