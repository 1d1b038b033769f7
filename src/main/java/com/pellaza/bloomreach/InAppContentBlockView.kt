/*
 * Wraps a Dorsalin content-block placeholder view in a FrameLayout, exposes whether a message is
 * currently shown as a StateFlow, and routes close and URL clicks to host callbacks. On
 * construction the placeholder is fetched and its behaviour callback is replaced by one that
 * forwards errors, closes, deeplinks and no-message events to the previous callback, while
 * tracking shown messages and URL clicks itself. On API 26 and above the inner web view's client
 * is wrapped, so a crashed render process removes and destroys the view and posts a rebuild of the
 * placeholder.
 */
package com.pellaza.bloomreach

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.R
import com.dorsalin.sdk.models.InAppContentBlock
import com.dorsalin.sdk.models.InAppContentBlockAction
import com.dorsalin.sdk.models.InAppContentBlockActionType
import com.dorsalin.sdk.models.InAppContentBlockCallback
import com.dorsalin.sdk.view.DorsalinWebView
import com.dorsalin.sdk.view.InAppContentBlockPlaceholderView
import com.pellaza.archBase.extensions.openUrl
import com.pellaza.archBase.log.FbsLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@SuppressLint("ViewConstructor")
class InAppContentBlockView @JvmOverloads constructor(
    context: Context,
    val placeholderName: String,
) : FrameLayout(context) {
    /**
     * Starts false; only onMessageShown sets it true, and onError, onCloseClicked and
     * onNoMessageFound set it back to false.
     */
    private val mutableShown = MutableStateFlow(false)
    val shown = mutableShown.asStateFlow()

    /**
     * Runs before onActionClick and onCloseClick are initialised, which works because the wrapped
     * callback reads them only when an event fires, so values assigned after construction are the
     * ones used.
     */
    init {
        addPlaceholder()
    }

    /**
     * Receives the action URL with its "?method=webview" marker removed, only for actions whose
     * URL carries that marker.
     */
    var onActionClick: (actionUrl: String) -> Unit = {}

    var onCloseClick: () -> Unit = {}

    /**
     * Returns null and adds nothing when Dorsalin has no placeholder view for this name.
     */
    private fun addPlaceholder(): InAppContentBlockPlaceholderView? {
        // Also called again after a render-process crash, so each call adds a fresh placeholder
        // view and wraps its callback and web view client anew.
        return Dorsalin.getInAppContentBlocksPlaceholder(placeholderName, context)?.also { placeholderView ->
            addView(placeholderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

            // The previous callback is kept so the overridden methods below can forward to it.
            val delegateCallback = placeholderView.behaviourCallback
            placeholderView.behaviourCallback = object : InAppContentBlockCallback {
                override fun onMessageShown(placeholderId: String, contentBlock: InAppContentBlock) {
                    // Unlike the other events, this one is not forwarded to the previous callback.
                    Dorsalin.trackInAppContentBlockShownWithoutTrackingConsent(
                        placeholderId, contentBlock = contentBlock
                    )
                    mutableShown.value = true
                }

                override fun onError(placeholderId: String, contentBlock: InAppContentBlock?, errorMessage: String) {
                    delegateCallback.onError(placeholderId, contentBlock, errorMessage)
                    mutableShown.value = false
                }

                override fun onCloseClicked(placeholderId: String, contentBlock: InAppContentBlock) {
                    delegateCallback.onCloseClicked(placeholderId, contentBlock)
                    mutableShown.value = false
                    // Posted so the child views are removed only after this callback has returned.
                    placeholderView.post {
                        removeAllViews()
                    }
                    onCloseClick()
                }

                override fun onActionClicked(
                    placeholderId: String,
                    contentBlock: InAppContentBlock,
                    action: InAppContentBlockAction
                ) {
                    // Deeplinks are neither tracked here nor passed to onActionClick or openUrl.
                    if (action.type == InAppContentBlockActionType.DEEPLINK) { // we let default implementation handle deeplinks
                        delegateCallback.onActionClicked(placeholderId, contentBlock, action)
                    } else { // we track and handle url action ourselves
                        Dorsalin.trackInAppContentBlockClick(
                            placeholderId = placeholderId, action = action, contentBlock = contentBlock
                        )

                        val actionUrl = action.url
                        // A null URL is still tracked, but nothing is opened.
                        if (actionUrl != null) {
                            val url = actionUrl.replace("?method=webview", "").replace("?method=browser", "")
                            if (actionUrl.contains("?method=webview")) {
                                onActionClick(url)
                            } else {
                                context.openUrl(url)
                            }
                        }
                    }
                }

                override fun onNoMessageFound(placeholderId: String) {
                    delegateCallback.onNoMessageFound(placeholderId)
                    mutableShown.value = false
                }
            }

            // Null when the placeholder has no view with this id; then no render-crash handling is
            // installed.
            val contentBlockWebView = placeholderView.findViewById<DorsalinWebView>(R.id.content_block_webview)

            if(contentBlockWebView!=null){

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // The existing client is kept so that every callback other than
                    // onRenderProcessGone still reaches it.
                    val delegateWebViewClient = contentBlockWebView!!.webViewClient

                    // Handles a crashed WebView render process instead of the default behaviour.
                    contentBlockWebView!!.webViewClient = object : WebViewClientWrapper(delegateWebViewClient) {
                        @RequiresApi(Build.VERSION_CODES.O)
                        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {

                            FbsLog.i { "DorsalinWebView render process is gone with detail: didCrash = " + detail?.didCrash() }



                            // Only this placeholder's own web view is torn down; a different view
                            // gets no cleanup, yet the method still returns true.
                            if (view == contentBlockWebView){
                                removeView(placeholderView)
                                view.destroy()
                                // Posted so the new placeholder is added after this callback
                                // returns rather than while the old view is being destroyed.
                                this@InAppContentBlockView.post {
                                    addPlaceholder()
                                }
                            }

                            // If we return false, the app would crash (default behaviour).
                            return true
                        }
                    }
                }

            }


        }
    }
}
