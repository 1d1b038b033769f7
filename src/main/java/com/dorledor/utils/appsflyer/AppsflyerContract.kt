/*
 * Supplies the AppsFlyer dev key and receives deep links as parsed Uri values.
 */
package com.dorledor.utils.appsflyer

import android.net.Uri

interface AppsflyerContract {

    val devKey: String

    fun handleDeepLink(deepLink: Uri)
}
