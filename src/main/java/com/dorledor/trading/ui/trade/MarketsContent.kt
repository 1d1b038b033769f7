package com.dorledor.trading.ui.trade

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Lazy list item that only adds a 16dp gap
internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
}

/**
 * Top-level val, so every caller shares one no-op lambda instead of creating its own.
 */
internal val emptyContent: @Composable () -> Unit = {}

internal val emptyPlaceholder: @Composable () -> Unit = {}
