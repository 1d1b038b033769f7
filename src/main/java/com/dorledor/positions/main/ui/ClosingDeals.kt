/*
 * Defines a lazy-list item that shows a loading indicator as one list row.
 */
package com.dorledor.positions.main.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.loader.FbsLoader

/**
 * As a LazyItemScope extension it can be passed directly as item content; the row is 68 dp tall,
 * with 24 dp of padding above and below.
 */
internal val closingDealsLambda: @Composable LazyItemScope.() -> Unit = {
    FbsLoader(
        modifier = Modifier
            .padding(vertical = 24.dp)
            .height(68.dp)
            .fillMaxWidth(),
    )
}
