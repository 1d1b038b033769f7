/*
 * Handles browser-side hooks for the payment WebView. Console messages go to verbose logging. A
 * page's file upload request opens the document picker in the bottom sheet, and the WebView's
 * callback is kept in a field so the picked files can be delivered later.
 */
package com.dorledor.paymentWebview.main

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.pellaza.archBase.log.FbsLog
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.documents.ui.PickDocumentDestination
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject

class PaymentWebChromeClient @Inject constructor(
    private val navControllersHolder: NavControllersHolder
): WebChromeClient() {
    /**
     * Set by onShowFileChooser and overwritten by each new chooser request.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        FbsLog.v { consoleMessage?.message() ?: "" }

        return super.onConsoleMessage(consoleMessage)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        this.filePathCallback = filePathCallback

        navControllersHolder.bottomSheetNavController.navigate(
            PickDocumentDestination(null)
        )

        // Returning true tells WebView the chooser is handled here, so the stored callback must
        // eventually be invoked.
        return true
    }

}
