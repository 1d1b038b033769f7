/*
 * Adds card-verification icons to FbsIcons: VerificationCard wraps the card drawable with the
 * theme's primary colour, and VerificationCard0 is built from it through verificationIcon with 0f.
 */
package com.dorledor.cardVerification.main.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.icon.verificationIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.wrapPainter

val FbsIcons.VerificationCard by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_more_item_card), FbsTheme.colors.primary)
}

val FbsIcons.VerificationCard0 by verificationIcon(0f, FbsIcons.VerificationCard) { Color.i }
