/*
 * Builds a tappable info icon: the Info24 icon from FbsIcons gets a clickable modifier with an
 * unbounded ripple, which calls onClick when tapped. A private preview shows it inside
 * FbsPreviewTheme with a no-op callback.
 */
package com.pellaza.uikit.icon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsIcons

@Composable
fun FbsInfoIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val icon = FbsIcons.Info24
    // remember keeps the same interaction source across recompositions, so press state feeding the
    // ripple is not lost while redrawing.
    val interactionSource = remember { MutableInteractionSource() }

    icon.drawIcon(modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = ripple(bounded = false),
        onClick = onClick
    ))
}

@Preview
@Composable
private fun Preview() {
    FbsPreviewTheme(false) { FbsInfoIcon(onClick = {}) }
}
