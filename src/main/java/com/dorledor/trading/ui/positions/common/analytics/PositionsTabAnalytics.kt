/*
 * Declares a stable, memberless analytics contract and a no-op Stub implementation.
 */
package com.dorledor.trading.ui.positions.common.analytics

import androidx.compose.runtime.Stable

@Stable
interface PositionsTabAnalytics {
    object Stub : PositionsTabAnalytics
}
