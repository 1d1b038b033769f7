/*
 * Two private composable lambdas that each just call ToolbarsPreview.
 */
package com.pellaza.uikit.toolbar

import androidx.compose.runtime.Composable

private val ToolbarContent1: @Composable () -> Unit = {
    ToolbarsPreview()
}

private val ToolbarContent2: @Composable () -> Unit = {
    ToolbarsPreview()
}
