/*
 * Declares the kit's icon set as extension properties on FbsIcons, each delegated to IconProvider
 * with a lambda that loads a drawable through painterResource and passes it to wrapPainter with a
 * color read from FbsTheme.colors. Because painterResource can be called only from a composable
 * context, the lambdas run during composition, so each painter and its tint come from whatever
 * theme is current there. Adding an icon means adding one more delegated property in the same
 * form.
 */
package com.pellaza.uikit.icon

import androidx.compose.ui.res.painterResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.wrapPainter

/**
 * Most icons here take iconPrimary as their tint; those that differ pick a status or role color
 * from the same theme palette instead.
 */
public val FbsIcons.Search16: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_search), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.chevronRight: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.fbs_ic_chevron_right), FbsTheme.colors.iconPrimary)
}

/**
 * The Success icons at sizes 16, 20 and 28 all use the positive color, so changing that theme
 * color recolors all three together.
 */
public val FbsIcons.Success16: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_success_16), FbsTheme.colors.positive)
}

public val FbsIcons.Close20: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_close), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.Success20: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_success_20), FbsTheme.colors.positive)
}

public val FbsIcons.ArrowLargeRight20: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_arrow_l_right), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.ArrowLeft24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_shevron_left_20), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.ArrowRight24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_shevron_right_24), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.Close24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_input_close), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.Data24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_calendar), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.EyeClosed24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_eye_closed), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.EyeOpened24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_eye_opened), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.Info24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_info), FbsTheme.colors.iconPrimary)
}

/**
 * This is the only property that passes a third argument to wrapPainter; every other icon uses the
 * two-argument form.
 */
public val FbsIcons.Lock24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_locked), FbsTheme.colors.iconPrimary, 0.2F)
}

/**
 * Minus24 and Plus24 both take iconTrade, so the pair stays tinted alike.
 */
public val FbsIcons.Minus24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_trade_minus), FbsTheme.colors.iconTrade)
}

public val FbsIcons.Plus24: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_trade_plus), FbsTheme.colors.iconTrade)
}

/**
 * Attention28, Critical28 and Success28 each take a different status color: attention, negative
 * and positive.
 */
public val FbsIcons.Attention28: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_warning_attention), FbsTheme.colors.attention)
}

public val FbsIcons.Critical28: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_warning_negative), FbsTheme.colors.negative)
}

public val FbsIcons.Success28: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_warning_positive), FbsTheme.colors.positive)
}

/**
 * Info28 and Info2_28 load the same drawable and differ only in tint, iconPrimary here and info
 * below.
 */
public val FbsIcons.Info28: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_warning_info), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.Info2_28: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_warning_info), FbsTheme.colors.info)
}

public val FbsIcons.Docs_28: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_docs_28), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.Fingerprint: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_fbs_fingerprint), FbsTheme.colors.iconPrimary)
}

public val FbsIcons.Delete40: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_pin_back), FbsTheme.colors.iconPrimary)
}

/**
 * This is the only icon in the set tinted with iconSecondary.
 */
public val FbsIcons.Document32: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_document), FbsTheme.colors.iconSecondary)
}
