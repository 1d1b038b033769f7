/*
 * Fixed sizes for pull-to-refresh: the pull threshold and the indicator size.
 */
package com.pellaza.uikit.ptr

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PullRefreshDefaults {
    val RefreshThreshold: Dp = 80.dp
    val IndicatorSize: Dp = 56.dp
}
