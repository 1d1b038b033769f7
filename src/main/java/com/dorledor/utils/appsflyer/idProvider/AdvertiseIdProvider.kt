package com.dorledor.utils.appsflyer.idProvider

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The device's advertising id, read from Google Play services on each access (a blocking call,
 * made from OkHttp's threads); null where Play services can't give it.
 */
class AdvertiseIdProvider(private val context: Context) {

    val id: String?
        get() = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.getOrNull()
}
