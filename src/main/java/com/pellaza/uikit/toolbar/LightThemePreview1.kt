/*
 * Wraps the shared toolbar preview in the FbsPreviewTheme container.
 */
package com.pellaza.uikit.toolbar

import androidx.compose.runtime.Composable

import com.pellaza.uikit.preview.FbsPreviewTheme

@Composable
private fun LightThemePreview() {
    FbsPreviewTheme {
        ToolbarsPreview()
    }
}
