/*
 * Singleton-scoped, in-memory holder of the onboarding flag, last folder id and last search query.
 */
package com.dorledor.markets.main

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class MarketsSettingsRepo @Inject constructor() {
    var showOnboarding = false
    var lastFolderId: String? = null
    var lastSearchQuery: String? = null
}
