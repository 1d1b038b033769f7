/*
 * Keeps one ScrollDetectorConnection across recompositions of the calling composable.
 */
package com.pellaza.uikit.scroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberScrollDetectorConnection(): ScrollDetectorConnection {
    return remember { ScrollDetectorConnection() }
}
