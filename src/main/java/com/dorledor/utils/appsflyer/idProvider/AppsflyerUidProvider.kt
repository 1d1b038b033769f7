package com.dorledor.utils.appsflyer.idProvider

import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * The install's AppsFlyer id, read from the SDK on each access.
 */
class AppsflyerUidProvider(private val context: Context) {

    val uid: String?
        get() = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
}
