/*
 * Builds the verification status icons. Private base icons load drawables through painterResource
 * and tint them with the theme's primary color via wrapPainter. The public icons come from
 * verificationIcon, which pairs a progress ring, filled to a set fraction and colored for each
 * status, with one of those base icons through multiPainter. Each icon is an FbsIcons extension
 * delegated to an IconProvider.
 */
package com.pellaza.uikit.icon

import androidx.annotation.FloatRange
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.multiPainter
import com.pellaza.uikit.utils.progressPainter
import com.pellaza.uikit.utils.wrapPainter

/**
 * Only the lock passes a contentPadding, 6f / 11f, about 0.545. The other base icons use
 * wrapPainter's default.
 */
private val FbsIcons.VerificationLock by IconProvider {
    painterResource(id = R.drawable.ic_fbs_locked)
        .wrapPainter(color = FbsTheme.colors.primary, contentPadding = 6f / 11f)
}

private val FbsIcons.VerificationCross by IconProvider {
    painterResource(id = R.drawable.ic_verification_cross)
        .wrapPainter(color = FbsTheme.colors.primary)
}

private val FbsIcons.VerificationProgress by IconProvider {
    painterResource(id = R.drawable.ic_verification_in_progress)
        .wrapPainter(color = FbsTheme.colors.primary)
}

private val FbsIcons.VerificationSuccess by IconProvider {
    painterResource(id = R.drawable.ic_verification_success)
        .wrapPainter(color = FbsTheme.colors.primary)
}

/**
 * The size becomes the ring's progress fraction. Here 5f / 100 gives 0.05, a ring one twentieth
 * filled, while the 100f / 100 variants below give 1.0, a full ring.
 */
val FbsIcons.VerificationLock5 by verificationIcon(
    size = 5f / 100,
    icon = FbsIcons.VerificationLock,
    color = { FbsTheme.colors.success }
)

val FbsIcons.VerificationLock50 by verificationIcon(
    size = 50f / 100,
    icon = FbsIcons.VerificationLock,
    color = { FbsTheme.colors.success }
)

val FbsIcons.VerificationExpired50 by verificationIcon(
    size = 50f / 100,
    icon = FbsIcons.VerificationLock,
    color = { FbsTheme.colors.error }
)

val FbsIcons.VerificationRejected50 by verificationIcon(
    size = 50f / 100,
    icon = FbsIcons.VerificationCross,
    color = { FbsTheme.colors.error }
)

/**
 * The in-progress icon uses the primary color at alpha 0.6 rather than a success or error color.
 */
val FbsIcons.VerificationProgress50 by verificationIcon(
    size = 50f / 100,
    icon = FbsIcons.VerificationProgress,
    color = { FbsTheme.colors.primary.copy(alpha = 0.6f) }
)

val FbsIcons.VerificationBanned100 by verificationIcon(
    size = 100f / 100,
    icon = FbsIcons.VerificationCross,
    color = { FbsTheme.colors.error }
)

val FbsIcons.VerificationSuccess100 by verificationIcon(
    size = 100f / 100,
    icon = FbsIcons.VerificationSuccess,
    color = { FbsTheme.colors.success }
)

// Combines a progress ring filled to the given fraction with the given icon.
fun verificationIcon(
    @FloatRange size: Float,
    icon: FbsIcon,
    color: @Composable () -> Color
) = IconProvider {
    // color() is called inside the IconProvider block because the lambda is @Composable and reads
    // FbsTheme colors.
    multiPainter(
        progressPainter(
            progress = size,
            color = color(),
            strokeWidth = 44
        ),
        icon.painter
    )
}
