/*
 * Callbacks the payment web view uses for redirects and for closing.
 */
package com.dorledor.paymentWebview.main

import android.net.Uri

interface PaymentWebviewContract {
    fun onRedirect(url: Uri)
    fun onClose()
}
