/*
 * Forwards each WebViewClient callback it overrides to a wrapped client, so a subclass can change
 * only the render-process-gone handling and keep everything else the wrapped client does. Every
 * override except onRenderProcessGone is final, so subclasses cannot change them. Deprecated
 * overloads are forwarded as well, with their warnings suppressed. Any WebViewClient method not
 * overridden here runs the inherited default of this class, not the delegate's version.
 */
package com.pellaza.bloomreach

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi

/**
 * Wraps a [WebViewClient], delegating all its methods; the overrides are final except [onRenderProcessGone].
 */
abstract class WebViewClientWrapper(private val delegate: WebViewClient) : WebViewClient() {

    /**
     * Each forwarding method passes its arguments through unchanged and returns nothing of its
     * own, so the delegate alone decides what happens.
     */
    final override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        delegate.doUpdateVisitedHistory(view, url, isReload)
    }

    final override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        delegate.onFormResubmission(view, dontResend, resend)
    }

    final override fun onLoadResource(view: WebView?, url: String?) {
        delegate.onLoadResource(view, url)
    }

    final override fun onPageCommitVisible(view: WebView?, url: String?) {
        delegate.onPageCommitVisible(view, url)
    }

    final override fun onPageFinished(view: WebView?, url: String?) {
        delegate.onPageFinished(view, url)
    }

    final override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        delegate.onPageStarted(view, url, favicon)
    }

    /**
     * The wrapper never answers the request itself; proceeding, cancelling or ignoring it is left
     * to the delegate.
     */
    final override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        delegate.onReceivedClientCertRequest(view, request)
    }

    final override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        delegate.onReceivedError(view, request, error)
    }

    final override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    final override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        delegate.onReceivedHttpError(view, request, errorResponse)
    }

    final override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        delegate.onReceivedLoginRequest(view, realm, account, args)
    }

    /**
     * Whether the page proceeds or is cancelled after an SSL error depends only on what the
     * delegate does with the handler.
     */
    final override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        delegate.onReceivedSslError(view, handler, error)
    }

    /**
     * Open so that a subclass can replace it; by default the delegate's return value decides, and
     * a false result lets the system end the app.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    open override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean =
        delegate.onRenderProcessGone(view, detail)

    /**
     * Only invoked from API 27, matching the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.O_MR1)
    final override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?,
                                   threatType: Int, callback: SafeBrowsingResponse?) {
        delegate.onSafeBrowsingHit(view, request, threatType, callback)
    }

    final override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        delegate.onScaleChanged(view, oldScale, newScale)
    }
    final override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg)
    }
    final override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        delegate.onUnhandledKeyEvent(view, event)
    }

    /**
     * The delegate's response, including null for a normal load, is returned unchanged.
     */
    final override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
            delegate.shouldInterceptRequest(view, request)

    final override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean =
            delegate.shouldOverrideKeyEvent(view, event)

    /**
     * The delegate's boolean decides whether the WebView loads the URL itself.
     */
    final override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
            delegate.shouldOverrideUrlLoading(view, request)

    /**
     * Old-signature callbacks go to the delegate's old-signature methods, so a delegate that
     * overrides only these still receives them.
     */
    final override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        @Suppress("DEPRECATION")
        delegate.onReceivedError(view, errorCode, description, failingUrl)
    }

    final override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? =
            @Suppress("DEPRECATION") delegate.shouldInterceptRequest(view, url)

    final override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
            @Suppress("DEPRECATION") delegate.shouldOverrideUrlLoading(view, url)
}
