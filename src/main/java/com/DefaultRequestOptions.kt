/*
 * Bundles the settings a request runs with: the dispatcher, the transition, the precision, the
 * bitmap config, whether hardware bitmaps are allowed, and three cache policies. The data class
 * holds the values. Its own toString prints them along with fixed entries for settings it does not
 * store. The companion's DEFAULT instance fills every field with a starting value.
 */
package com

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Equality, hashCode and copy cover only these eight constructor fields, so the fixed entries
 * printed by toString take no part in them.
 */
data class DefaultRequestOptions(
    val dispatcher: CoroutineDispatcher,
    val transition: Transition,
    val precision: Precision,
    val bitmapConfig: Bitmap.Config,
    val allowHardware: Boolean,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
) {
    // allowRgb565, placeholder, error and fallback are always reported with fixed values
    override fun toString(): String =
        "DefaultRequestOptions(dispatcher=" + dispatcher + ", transition=" + transition +
            ", precision=" + precision + ", bitmapConfig=" + bitmapConfig +
            ", allowHardware=" + allowHardware +
            ", allowRgb565=false, placeholder=null, error=null, fallback=null, memoryCachePolicy=" +
            memoryCachePolicy.name + ", diskCachePolicy=" + diskCachePolicy.name +
            ", networkCachePolicy=" + networkCachePolicy.name + ")"

    companion object {
        /**
         * DEFAULT has every cache policy ENABLED and allows hardware bitmaps. Its bitmap config is
         * read from BitmapConfigs.defaultConfig() when the companion is first initialised.
         */
        val DEFAULT = DefaultRequestOptions(
            dispatcher = DefaultDispatcher.instance,
            transition = Transition.DEFAULT,
            precision = Precision.AUTOMATIC,
            bitmapConfig = BitmapConfigs.defaultConfig(),
            allowHardware = true,
            memoryCachePolicy = CachePolicy.ENABLED,
            diskCachePolicy = CachePolicy.ENABLED,
            networkCachePolicy = CachePolicy.ENABLED,
        )
    }
}
