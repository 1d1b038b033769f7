/*
 * Builds the favourite toggle for an animated visibility scope: an 8dp gap, then a 32dp icon
 * showing the drawable chosen by favorite. The icon is clipped to a circle before it is made
 * clickable, so the ripple stays round, and its 6dp padding leaves 20dp for the drawable.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

internal fun ToolbarFavoriteIcon(
    favorite: Boolean,
    onToggle: (Boolean) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val icon = if (favorite) {
        R.drawable.ic_instrument_favorite_enabled
    } else {
        R.drawable.ic_instrument_favorite_disabled
    }
    Spacer(modifier = Modifier.width(8.dp))
    Icon(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .clickable {
                // Reports the opposite value, so true calls onToggle(false). The icon changes only
                // when the caller passes the new favorite value back.
                onToggle(!favorite)
            }
            .padding(6.dp),
        tint = FbsTheme.colors.iconColor
    )
}
