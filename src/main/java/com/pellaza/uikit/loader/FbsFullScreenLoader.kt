/*
 * Shows FbsLoader centered in a tinted box that fills the given bounds and fades in or out as
 * visible changes. By default the tint is the theme background at 0.2 alpha, so content underneath
 * stays visible.
 */
package com.pellaza.uikit.loader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.pellaza.uikit.style.FbsTheme

@Composable
fun FbsFullScreenLoader(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    color: Color = FbsTheme.colors.background.copy(alpha = 0.2f),
) {
    // Both fades use a medium-stiffness spring rather than a fixed duration. When visible turns
    // false, the content leaves composition once the fade-out finishes.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = spring(stiffness = Spring.StiffnessMedium)),
        exit = fadeOut(animationSpec = spring(stiffness = Spring.StiffnessMedium)),
    ) {
        // fillMaxSize takes the bounds that modifier gives the AnimatedVisibility, so the caller
        // decides how much the overlay covers.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color, RectangleShape)
                .clickable(enabled = false, onClick = { }),
            contentAlignment = Alignment.Center,
        ) {
            // Called with no arguments, so the loader uses its own default size.
            FbsLoader()
        }
    }
}
