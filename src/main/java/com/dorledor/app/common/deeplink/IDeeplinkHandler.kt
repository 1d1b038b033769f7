package com.dorledor.app.common.deeplink

import android.net.Uri

/**
 * Contract for storing an incoming deeplink and acting on it later.
 */
interface IDeeplinkHandler {
    fun handleDeeplink(uri: Uri?)
    fun handlePendingDeeplink()
}
