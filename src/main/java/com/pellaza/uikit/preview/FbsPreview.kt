/*
 * Wraps preview content in FbsPreviewTheme in two ways: FbsBottomSheetPreview draws it as a
 * full-size sheet with a close icon, and FbsPreview draws it in a plain Surface only when visible
 * is true.
 */
package com.pellaza.uikit.preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pellaza.uikit.closeIcon.FbsCloseIcon
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme

@Composable
fun FbsBottomSheetPreview(
    content: @Composable () -> Unit
) {
    FbsPreviewTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = FbsShapes.topSheet,
            color = FbsTheme.colors.g0
        ) {
            content()

            // Composed after content, so it draws on top of it; its click handler does nothing and
            // its background is turned off.
            FbsCloseIcon(
                onClick = {  },
                showBackground = false
            )
        }
    }
}

@Composable
fun FbsPreview(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    FbsPreviewTheme {
        // When visible is false the theme is still composed, but nothing is drawn inside it.
        if (visible) {
            Surface {
                content()
            }
        }
    }
}
