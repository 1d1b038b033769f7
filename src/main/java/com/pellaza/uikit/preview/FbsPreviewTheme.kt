package com.pellaza.uikit.preview

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pellaza.uikit.style.FbsColors
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.FbsTypography
import com.pellaza.uikit.style.fontFamily

/**
 * darkTheme defaults to the system setting. Pass it explicitly to preview one palette whatever the
 * device mode is.
 */
@Composable
fun FbsPreviewTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    FbsTheme(
        colors = if(darkTheme) {
            // Colors are ARGB and the first byte is alpha. For example, 0x99f4f4f4 is f4f4f4 at
            // 153/255, about 60% opacity, and 0x33 gives about 20%.
            FbsColors(
                g1000 = Color(0xfff4f4f4),
                g8padsdded = Color(0x99f4f4f4),
                g100 = Color(0x33f4f4f4),
                g100withAlpha10 = Color(0x33808080),
                g50 = Color(0x33ffffff),
                g50withAlpha10 = Color(0x26000000),
                g0 = Color(0xff000000),
                g0padded = Color(0xff141414),
                gblack8 = Color(0x1a00af3b),
                gblueAlpha6 = Color(0x1ae5902e),
                gblackAlpha6 = Color(0x1ae03636),
                gblueAlpha4 = Color(0x1a808080),
                white = Color(0x211083ff),
                shadseoColor = Color(0x47000000),
                white85 = Color(0xff095b2f),
                white100 = Color(0xff095b2f),
                success = Color(0xff00af3b),
                warning = Color(0xffe5902e),
                error = Color(0xffe03636),

                textDefault = Color(0xff1083ff),
                textSecondary = Color(0xffdbdbdb),
                textTertiary = Color(0xffdbdbdb),
            )
        } else {
            // Mirrors the dark palette, with g0 white and g1000 near-black. Only the g scale,
            // shadseoColor (10% here, 28% in dark), white85, white100 and the secondary and
            // tertiary text colors differ.
            FbsColors(
                g1000 = Color(0xff030a05),
                g8padsdded = Color(0x99030a05),
                g100 = Color(0x33030a05),
                g100withAlpha10 = Color(0x33808080),
                g50 = Color(0x33ffffff),
                g50withAlpha10 = Color(0x26000000),
                g0 = Color(0xffffffff),
                g0padded = Color(0xfff4f4f4),
                gblack8 = Color(0x1a00af3b),
                gblueAlpha6 = Color(0x1ae5902e),
                gblackAlpha6 = Color(0x1ae03636),
                gblueAlpha4 = Color(0x1a808080),
                white = Color(0x211083ff),
                shadseoColor = Color(0x1a000000),
                white85 = Color(0xff26914a),
                white100 = Color(0xff26914a),
                success = Color(0xff00af3b),
                warning = Color(0xffe5902e),
                error = Color(0xffe03636),

                textDefault = Color(0xff1083ff),
                textSecondary = Color(0xffffffff),
                textTertiary = Color(0xffffffff),
            )
        },
        typography = FbsTypography(fontFamily),
        content = content,
    )
}
