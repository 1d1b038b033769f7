/*
 * Lifecycle observer bound to one WebView, a key and a lifecycle. On ON_STOP it asks WebViewBridge
 * to abort that WebView's work with ErrorCode.ABORTED, then calls lifecycle.c with itself.
 */
package com;

import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lifecycle observer that aborts the WebView's request when the lifecycle reaches ON_STOP,
 * then removes itself from the lifecycle.
 */
public final class WebViewStopObserver implements androidx.lifecycle.n {

    public final WebView webView;
    public final AnalyticsEvent cacheKey;
    public final androidx.lifecycle.i lifecycle;

    public WebViewStopObserver(
        WebView webView,
        AnalyticsEvent cacheKey,
        androidx.lifecycle.i lifecycle
    ) {
        this.webView = webView;
        this.cacheKey = cacheKey;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void E(LifecycleHost source, androidx.lifecycle.i.a event) {
        // Only ON_STOP acts. Any other lifecycle event passes through with no effect.
        if (event == androidx.lifecycle.i.a.ON_STOP) {
            ConcurrentHashMap<String, Map<String, String>> sessions = WebViewBridge.sessions;
            ErrorCode code = ErrorCode.ABORTED;
            WebViewBridge.Companion.abort(this.webView, this.cacheKey, code, 24);
            // Called after the abort, so the abort is issued before lifecycle.c receives this
            // observer.
            this.lifecycle.c(this);
        }
    }
}
