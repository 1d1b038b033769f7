/*
 * Shows a centered error message with a reload action that fades in and out as `visible` changes.
 * The caller's modifier goes on the animated wrapper, the inner Box fills that space and centers
 * FbsErrorItem, and text, title and onClick pass through unchanged.
 */
package com.pellaza.uikit.error

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun FbsErrorContent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    text: String? = null,
    title: String? = null,
) {
    // When visible turns false the content fades out and then leaves composition, so the error
    // item is not kept around while hidden.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(spring(stiffness = Spring.StiffnessMedium)),
        exit = fadeOut(spring(stiffness = Spring.StiffnessMedium)),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            FbsErrorItem(
                text = text,
                title = title,
                onClick = onClick,
            )
        }
    }
}
