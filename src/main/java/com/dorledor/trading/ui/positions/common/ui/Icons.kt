/*
 * Adds two filter icons to FbsIcons as extension properties delegated to IconProvider, each
 * painting drawable resources tinted with theme colors.
 */
package com.dorledor.trading.ui.positions.common.ui

import androidx.compose.ui.res.painterResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.multiPainter
import com.pellaza.uikit.utils.wrapPainter

/**
 * Inactive variant, built from one drawable tinted with the primary icon color.
 */
val FbsIcons.Filter24: FbsIcon by IconProvider {
    wrapPainter(
        painterResource(id = R.drawable.ic_fbs_closing_deals_filter_inactive),
        color = FbsTheme.colors.iconPrimary
    )
}

/**
 * multiPainter stacks two drawables, so the first layer keeps the primary color and the second
 * takes the accent color, giving a two-tone icon.
 */
val FbsIcons.FilterDot24: FbsIcon by IconProvider {
    multiPainter(
        wrapPainter(
            painterResource(id = R.drawable.ic_fbs_closing_deals_filter_active_layer1),
            color = FbsTheme.colors.iconPrimary
        ),
        wrapPainter(
            painterResource(id = R.drawable.ic_fbs_closing_deals_filter_active_layer2),
            color = FbsTheme.colors.accent
        )
    )
}
