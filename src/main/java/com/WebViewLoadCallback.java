/*
 * Finishes a WebViewBridge load when given a WebResponse: it detaches the bridge's attach-state
 * listener from the WebView, then completes the bridge's request with ErrorCode.OK and the
 * bridge's onResult callback.
 */
package com;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebViewLoadCallback implements Function1 {
   public final WebViewBridge bridge;
   public final WebView webView;

   public WebViewLoadCallback(WebViewBridge bridge, WebView webView) {
      this.bridge = bridge;
      this.webView = webView;
   }

   @Override
   public final Object invoke(Object value) {
      WebResponse response = (WebResponse)value;
      // A null response becomes an EmptyWebResponse, so complete always receives a response
      // object.
      if (response == null) {
         response = new EmptyWebResponse();
      }

      ErrorCode status = ErrorCode.OK;
      WebViewBridge bridge = this.bridge;
      WebView webView = this.webView;
      webView.removeOnAttachStateChangeListener(bridge.attachStateListener);
      WebViewBridge.Companion.complete(webView, bridge.request, status, response, bridge.onResult);
      return Unit.INSTANCE;
   }
}
