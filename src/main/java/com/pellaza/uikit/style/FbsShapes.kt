package com.pellaza.uikit.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Collection of common shapes used in the app.
 */
object FbsShapes {
    val topSheet = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    val medium = RoundedCornerShape(12.dp)
    val large = RoundedCornerShape(20.dp)
    /**
     * 100 is a percent of the shorter side, capped at half of it, so the ends are fully round.
     */
    val pill = RoundedCornerShape(100)
}
