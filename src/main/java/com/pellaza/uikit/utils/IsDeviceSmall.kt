/*
 * Reports whether the smallest screen width is below 380 dp; 360 gives true, 411 false.
 */
package com.pellaza.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isDeviceSmall(): Boolean {
    val conf = LocalConfiguration.current
    return conf.smallestScreenWidthDp < 380
}
