// Stand-in for the customer-engagement SDK's in-app content block placeholder (not served): it finds no message, as there is no engagement server.
package com.dorsalin.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.dorsalin.sdk.models.InAppContentBlock
import com.dorsalin.sdk.models.InAppContentBlockAction
import com.dorsalin.sdk.models.InAppContentBlockCallback

@SuppressLint("ViewConstructor")
class InAppContentBlockPlaceholderView(context: Context, private val placeholderId: String) : FrameLayout(context) {
    /** The SDK's own handling of each outcome: nothing to do for any of them here. */
    var behaviourCallback: InAppContentBlockCallback = object : InAppContentBlockCallback {
        override fun onMessageShown(placeholderId: String, contentBlock: InAppContentBlock) = Unit
        override fun onNoMessageFound(placeholderId: String) = Unit
        override fun onError(placeholderId: String, contentBlock: InAppContentBlock?, errorMessage: String) = Unit
        override fun onCloseClicked(placeholderId: String, contentBlock: InAppContentBlock) = Unit
        override fun onActionClicked(placeholderId: String, contentBlock: InAppContentBlock, action: InAppContentBlockAction) = Unit
    }

    /** Loading starts when the placeholder is shown, and ends with no message for it. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post { behaviourCallback.onNoMessageFound(placeholderId) }
    }
}
