/*
 * Draws a round close button centered in its parent Box, with a preview that puts it in an empty
 * Box.
 */
package com.dorledor.onboarding.manager.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.Close20
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

/**
 * Declared on BoxScope so it can center itself with align; the caller's modifier is extended
 * rather than replaced.
 */
@Composable
fun BoxScope.OnboardingCloseCircleIcon(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val shape = CircleShape
    Box(
        modifier = modifier
            .align(Alignment.Center)
            .background(FbsTheme.colors.background, shape)
            .clip(shape)
            .clickable { onClick() }
            .padding(12.dp),
    ) {
        FbsIcons.Close20.drawIcon(color = FbsTheme.colors.iconTint)
    }
}

@Composable
private fun Preview() {
    FbsPreview(false) {
        // A Box is needed here because the icon can only be called with a BoxScope receiver.
        Box(
            modifier = Modifier,
        ) {
            OnboardingCloseCircleIcon(
                modifier = Modifier,
                onClick = {},
            )
        }
    }
}
