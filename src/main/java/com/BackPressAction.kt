/*
 * Handles a back press by moving the web view back through its history when it can; otherwise it
 * may ask for a store review, then closes the screen.
 */
package com

import android.net.Uri

class BackPressAction(
    private val webViewState: WebViewState,
    private val reviewHandler: ReviewHandler,
    private val closer: NavigationStack
) : () -> Unit {
    override fun invoke() {
        webViewState.apply {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                // A non-hierarchical URL, such as a mailto link, never triggers the review.
                val showStoreReview = Uri.parse(url).let { it.isHierarchical && it.getQueryParameter("show_store_review") == "true" }
                if (showStoreReview) {
                    reviewHandler.requestReview()
                }
                closer.close()
            }
        }
    }
}
