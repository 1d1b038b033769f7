/*
 * Draws a close button in the top-end corner of a full-width box, inset 16dp from the top and end.
 * The 32dp circle is clipped and clickable, can be filled with the theme's icon background, and
 * the icon is drawn inside it with extra padding.
 */
package com.pellaza.uikit.closeIcon

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.Close20
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

@Composable
fun FbsCloseIcon(
    onClick: () -> Unit,
    showBackground: Boolean
) {
    val closeIcon = FbsIcons.Close20
    val roundShape = CircleShape
    Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp, end = 16.dp), contentAlignment = Alignment.TopEnd) {
        // Clip comes before clickable so the touch feedback stays inside the circle.
        var modifier = Modifier
            .size(32.dp)
            .clip(roundShape)
            .clickable(onClick = remember(onClick) { { onClick() } })
            .testTag("close_bottom_sheet")
        if (showBackground) modifier = modifier.background(FbsTheme.colors.iconBackground, roundShape)
        // The 6dp padding on each side of the 32dp circle leaves 20dp for the icon.
        closeIcon.drawIcon(modifier.padding(6.dp))
    }
}
