/*
 * Invokable wrapper that renders ErrorPreview with no arguments.
 */
package com.dorledor.markets.instrument

import androidx.compose.runtime.Composable

class ErrorPreviewContent {
    @Composable
    operator fun invoke() {
        ErrorPreview()
    }
}
