/*
 * Draws a 1 dp line along the bottom edge after the element's content, and adds 1 dp of bottom
 * padding so the line sits below the content instead of over it.
 */
package com.pellaza.uikit.utils

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

@Composable
fun Modifier.withBottomDivider(
    color: Color = FbsTheme.colors.divider,
): Modifier {
    val strokeWidth = 1.dp
    val drawFunction = remember<ContentDrawScope.() -> Unit>(color, strokeWidth) {
        {
            drawContent()

            val strokeWidthPx = strokeWidth.toPx()
            // The draw modifier precedes the padding, so its height includes that strip; the
            // line's upper half falls inside it.
            val startPoint = Offset(0f, size.height)
            val endPoint = Offset(size.width, size.height)

            drawLine(color, startPoint, endPoint, strokeWidthPx)
        }
    }
    return this.drawWithContent(drawFunction).padding(bottom = strokeWidth)
}
