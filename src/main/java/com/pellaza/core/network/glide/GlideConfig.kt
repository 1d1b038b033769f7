/*
 * Holds the HTTP call factories for image loading: optional per-host overrides plus a primary and
 * a secondary factory.
 */
package com.pellaza.core.network.glide

import okhttp3.Call

class GlideConfig(
    val factoriesByHost: Map<String, Call.Factory> = emptyMap(),
    val primaryFactory: Call.Factory = GlideConfigModule.lazyHttpClient.value,
    val secondaryFactory: Call.Factory = GlideConfigModule.lazyHttpClient.value,
)
