/*
 * Holds a TradingWebView weakly, starting empty until it is assigned.
 */
package com.dorledor.utils.tradingView.utils

import com.dorledor.utils.tradingView.TradingWebView

import java.lang.ref.WeakReference

class TradingWebViewHolder {
    var webViewRef: WeakReference<TradingWebView> = WeakReference(null)
}
