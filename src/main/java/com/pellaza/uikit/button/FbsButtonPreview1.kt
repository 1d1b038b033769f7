/*
 * Hosts an IDE preview inside the preview theme wrapper.
 */
package com.pellaza.uikit.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.preview.FbsPreviewTheme

@Preview
@Composable
private fun Preview() {
    FbsPreviewTheme {

    }
}
