/*
 * Returns the markets favourites drawable as a painter tinted with the theme's primary icon
 * colour, which is read from FbsTheme during composition.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.wrapPainter

@Composable
internal fun MarketsFavouritesIcon(): Painter? {
    val icon = painterResource(R.drawable.ic_markets_favourites)
    return icon.wrapPainter(
        tint = FbsTheme.colors.iconPrimary,
    )
}
