/*
 * Draws a Material3 button whose text, optional icon and optional loading spinner sit in a
 * centered Box, with height, corner radius, padding and colors taken from the size and appearance
 * values. FbsButton chooses text-only or text-with-icon content. When loading, it draws the loader
 * over that content. The content is made fully transparent but still measured, so the button keeps
 * its width and height. Status only supplies the defaults for enabled and loading.
 */
package com.pellaza.uikit.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.button.FbsButtonProperty.Appearance
import com.pellaza.uikit.button.FbsButtonProperty.ButtonSize
import com.pellaza.uikit.button.FbsButtonProperty.IconSize
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.loader.FbsLoaderSize
import com.pellaza.uikit.style.FbsTheme

/**
 * With the defaults, ButtonStatus.Loading gives enabled = false and loading = true, so a loading
 * button also ignores clicks; passing enabled or loading explicitly overrides what status implies.
 */
@Composable
fun FbsButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Large,
    appearance: Appearance = Appearance.defaultAppearance,
    icon: Painter? = null,
    iconSize: IconSize = IconSize.WrapContent,
    iconAtStart: Boolean = true,
    status: ButtonStatus = ButtonStatus.Enabled,
    enabled: Boolean = status == ButtonStatus.Enabled,
    loading: Boolean = status == ButtonStatus.Loading,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.defaultMinSize(minHeight = size.height).then(modifier),
        enabled = enabled,
        shape = RoundedCornerShape(size.cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = appearance.containerColor,
            contentColor = appearance.contentColor,
            disabledContainerColor = appearance.containerColor.copy(alpha = 0.56f),
            disabledContentColor = appearance.contentColor.copy(alpha = 0.56f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(contentAlignment = Alignment.Center) {
            // While loading, the content stays laid out but invisible so the button keeps its size
            if (icon != null) {
                FbsButtonContentTextWithIcon(
                    text = text, size = size, icon = icon,
                    iconSize = iconSize, iconAtStart = iconAtStart, dimmed = loading
                )
            } else {
                FbsButtonContentText(
                    text = text, size = size, dimmed = loading
                )
            }
            // Drawn after the content, so the centered loader lies on top of the transparent text
            // or row.
            if (loading) {
                FbsButtonContentLoading(size, appearance.contentColor)
            }
        }
    }
}

@Composable
fun FbsButtonContentText(
    text: String,
    size: ButtonSize,
    dimmed: Boolean,
) {
    Text(
        text = text,
        modifier = Modifier
            .alpha(if (dimmed) 0.0f else 1.0f)
            .padding(horizontal = size.horizontalPadding, vertical = size.verticalPadding)
            .defaultMinSize(minHeight = 24.dp),
        style = FbsTheme.typography.textStyle,
    )
}

@Composable
fun FbsButtonContentTextWithIcon(
    text: String,
    size: ButtonSize,
    icon: Painter,
    iconSize: IconSize,
    iconAtStart: Boolean,
    dimmed: Boolean,
) {
    Row(
        modifier = Modifier
            .alpha(if (dimmed) 0.0f else 1.0f)
            .padding(horizontal = size.horizontalPadding, vertical = size.verticalPadding)
            .defaultMinSize(minHeight = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (iconAtStart) {
            IconInButton(
                iconSize = iconSize,
                painter = icon,
                startPadding = 0.dp,
                endPadding = if (text.isNotEmpty()) iconSize.spacing else 0.dp
            )
        }
        if (text.isNotEmpty()) {
            Text(
                text = text,
                style = FbsTheme.typography.textStyle
            )
        }
        if (!iconAtStart) {
            IconInButton(
                iconSize = iconSize,
                painter = icon,
                startPadding = if (text.isNotEmpty()) iconSize.spacing else 0.dp,
                endPadding = 0.dp
            )
        }
    }
}

@Composable
fun FbsButtonContentLoading(
    size: ButtonSize,
    color: Color,
) {
    FbsLoader(
        modifier = Modifier.padding(horizontal = size.horizontalPadding, vertical = size.verticalPadding)
            .size(24.dp),
        color = color,
        size = FbsLoaderSize.Size24
    )
}

@Composable
fun IconInButton(
    iconSize: IconSize,
    painter: Painter,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp,
) {
    val iconModifier = Modifier
        .padding(start = startPadding, end = endPadding)
        .let {
            // WrapContent lets the icon take its painter's intrinsic size; any other IconSize
            // forces a square of iconSize.iconSize.
            when (iconSize) {
                is IconSize.WrapContent -> it.wrapContentSize()
                else -> it.size(iconSize.iconSize)
            }
        }
    Icon(
        painter = painter, modifier = iconModifier,
        tint = Color.Unspecified,
        contentDescription = null
    )
}
