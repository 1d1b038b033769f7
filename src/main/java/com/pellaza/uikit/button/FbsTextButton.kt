/*
 * Draws a clickable text button, optionally with a leading icon, inside a Material 3 Surface whose
 * colors come from a color set and whose minimum height and text style come from an appearance.
 * The public FbsTextButton resolves enabled and loading from the status, then picks one of two
 * private content layouts. While loading, that content is hidden but still measured, and a loader
 * is drawn centred over it. This keeps the button's size unchanged as it switches between states.
 * The preview at the end renders each variant side by side.
 */
package com.pellaza.uikit.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.button.ButtonStatus.Disabled
import com.pellaza.uikit.button.ButtonStatus.Enabled
import com.pellaza.uikit.button.ButtonStatus.Loading
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.loader.FbsLoaderSize
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsTheme

/**
 * Text button on a Surface with an optional leading icon. loading defaults to true only when
 * status is Loading; enabled is a separate parameter and defaults to false only when status is Disabled.
 */
@Composable
fun FbsTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    appearance: FbsTextButtonProperty.Appearance = FbsTextButtonProperty.Appearance.Default,
    colorSet: FbsTextButtonProperty.ColorSet = FbsTextButtonProperty.ColorSet.create(),
    icon: Painter? = null,
    iconSize: FbsTextButtonProperty.IconSize = FbsTextButtonProperty.IconSize.Normal,
    status: ButtonStatus = Enabled,
    enabled: Boolean = status != Disabled,
    loading: Boolean = status == Loading
) {
    // Turning off minimum interactive enforcement stops the Surface from growing to the Material
    // touch-target size, so its height comes only from appearance.size and the content.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // Content color is dimmed while the button is disabled
        val contentColorState =
            rememberUpdatedState(if (enabled) colorSet.contentColor else colorSet.contentColor.copy(0.56f))

        // The minimum height is placed before the caller's modifier, so a caller can still set a
        // larger height or width. The surface color is the same whether enabled or not; only the
        // content color is dimmed, to alpha 0.56.
        Surface(
            modifier = Modifier.defaultMinSize(minHeight = appearance.size).then(modifier),
            onClick = onClick,
            enabled = enabled,
            color = colorSet.containerColor,
            contentColor = contentColorState.value
        ) {
            // Centring lets the loader sit over the middle of the text or icon row, which stays in
            // the layout and keeps the box at its normal size.
            Box(contentAlignment = Alignment.Center) {
                if (icon != null) {
                    FbsFlatButtonContentTextWithIcon(
                        text, icon, iconSize, loading, appearance.textStyleSelector(FbsTheme.typography)
                    )
                } else {
                    FbsFlatButtonContentText(text, loading, appearance.textStyleSelector(FbsTheme.typography))
                }
                // The loader uses the undimmed contentColor rather than contentColorState. With
                // status Loading, enabled still defaults to true, because only Disabled makes it
                // false.
                if (loading) FbsFlatButtonContentLoading(colorSet.contentColor)
            }
        }
    }
}

@Composable
private fun FbsFlatButtonContentLoading(color: Color) {
    // The loader is always 24 in size, whatever the appearance or icon size.
    FbsLoader(color = color, size = FbsLoaderSize.Size24)
}

@Composable
private fun FbsFlatButtonContentText(
    text: String,
    loading: Boolean,
    style: TextStyle
) {
    // Alpha 0 rather than leaving the Text out keeps its measured width. For example, "Loader
    // Default" stays as wide as the normal button while the loader shows.
    Text(
        modifier = Modifier.alpha(if (loading) 0f else 1f),
        text = text,
        style = style
    )
}

@Composable
private fun FbsFlatButtonContentTextWithIcon(
    text: String,
    icon: Painter,
    iconSize: FbsTextButtonProperty.IconSize,
    loading: Boolean,
    textStyle: TextStyle
) {
    // The alpha is applied to the whole row, so the icon and the text hide together while loading.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.alpha(if (loading) 0f else 1f),
        horizontalArrangement = Arrangement.Start,
    ) {
        // The null contentDescription treats the icon as decoration; the Text next to it gives the
        // button its label.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .padding(end = iconSize.spacing)
                .then(
                    if (iconSize is FbsTextButtonProperty.IconSize.WrapContent) {
                        // WrapContent lets the painter's intrinsic size decide the icon's
                        // dimensions instead of a fixed iconSize.
                        Modifier.wrapContentSize()
                    } else {
                        Modifier.size(iconSize.iconSize)
                    }
                )
        )
        Text(
            text = text,
            style = textStyle,
        )
    }
}

/**
 * Each row shows a button next to its disabled or alternate form, so differences in dimming, icon
 * size and colors can be compared.
 */
@Preview
@Composable
private fun Preview() = FbsPreviewTheme {
    val colorSetDefault = FbsTextButtonProperty.ColorSet.create()
    // This set differs from the default only by the Color.Blue argument given to create.
    val colorSetCustom = FbsTextButtonProperty.ColorSet.create(Color.Blue)

    val padding = Modifier.padding(8.dp)
    Column(padding) {
        Row(padding) {
            FbsTextButton("Default", {}, colorSet = colorSetDefault, appearance = FbsTextButtonProperty.Appearance.Default)
            FbsTextButton("Default disabled", {}, colorSet = colorSetDefault, appearance = FbsTextButtonProperty.Appearance.Default, status = Disabled)
        }
        Row(padding) {
            FbsTextButton("Normal Icon", {}, colorSet = colorSetDefault, appearance = FbsTextButtonProperty.Appearance.Default, icon = painterResource(id = com.pellaza.core.R.drawable.ic_check))
            FbsTextButton("Normal Icon disabled", {}, colorSet = colorSetDefault, appearance = FbsTextButtonProperty.Appearance.Default, icon = painterResource(id = com.pellaza.core.R.drawable.ic_check), status = Disabled)
        }
        Row(padding) {
            FbsTextButton("Big Icon", {}, colorSet = colorSetDefault, appearance = FbsTextButtonProperty.Appearance.Default, icon = painterResource(id = com.pellaza.core.R.drawable.ic_check), iconSize = FbsTextButtonProperty.IconSize.Big)
            FbsTextButton("Big Icon disabled", {}, colorSet = colorSetDefault, appearance = FbsTextButtonProperty.Appearance.Default, icon = painterResource(id = com.pellaza.core.R.drawable.ic_check), iconSize = FbsTextButtonProperty.IconSize.Big, status = Disabled)
        }
        Row(padding) {
            FbsTextButton("Custom", {}, colorSet = colorSetCustom, appearance = FbsTextButtonProperty.Appearance.Default)
            FbsTextButton("Custom disabled", {}, colorSet = colorSetCustom, appearance = FbsTextButtonProperty.Appearance.Default, status = Disabled)
        }
        Row(padding) {
            // These two buttons show the loader over hidden text with each color set, in the same
            // width as the plain buttons.
            FbsTextButton("Loader Default", {}, colorSet = colorSetDefault, appearance = FbsTextButtonProperty.Appearance.Default, status = Loading)
            FbsTextButton("Loader Custom", {}, colorSet = colorSetCustom, appearance = FbsTextButtonProperty.Appearance.Default, status = Loading)
        }
    }
}
