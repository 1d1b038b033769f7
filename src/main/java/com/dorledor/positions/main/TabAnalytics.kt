/*
 * Maps a positions page to analytics id and name strings; the @Stable mark lets Compose treat
 * instances as stable.
 */
package com.dorledor.positions.main

import androidx.compose.runtime.Stable
import com.dorledor.trading.ui.positions.mvu.PositionsPage

@Stable
interface TabAnalytics {
    fun pageId(page: PositionsPage): String

    fun pageName(page: PositionsPage): String

    /**
     * No-op implementation used by all three samples: both methods return the same empty value for
     * every page.
     */
    object Stub : TabAnalytics {

        override fun pageName(page: PositionsPage): String {
            return ""
        }

        override fun pageId(page: PositionsPage): String {
            return ""
        }
    }
}
