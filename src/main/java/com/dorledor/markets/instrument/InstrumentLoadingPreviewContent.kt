/*
 * Renders the Loading content in an IDE preview, wrapped in FbsPreview and given zero padding.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.preview.FbsPreview

@Preview
@Composable
private fun LoadingPreview() {
    FbsPreview {
        Loading(PaddingValues(0.dp))
    }
}
