package com.pellaza.uikit.icon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.pellaza.uikit.preview.ComponentPreview
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons

@Composable
fun FbsInfoIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val icon = FbsIcons.info242();
    // Remembered so the same interaction source survives recomposition and ripple state is kept.
    val interactionSource = remember { MutableInteractionSource() }

    // The unbounded ripple spreads past the icon's bounds. Clickable is chained after the caller's
    // modifier, so padding the caller adds sits outside the click area.
    icon.DrawIcon(modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = rememberRipple(bounded = false),
        onClick = onClick
    ))
}

@FbsPreview
@Composable
private fun Preview() {
    ComponentPreview(false) { FbsInfoIcon(onClick = {}) }
}
