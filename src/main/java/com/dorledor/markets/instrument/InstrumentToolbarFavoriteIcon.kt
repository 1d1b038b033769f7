/*
 * Draws the favorite icon in the instrument toolbar and wires its click to either a bottom-sheet
 * alert or a favorite toggle. The drawable comes straight from isFavorite. Clicks are handled by
 * InstrumentToolbarFavoriteClick: a Data state whose trading status is InfoIsFromMt5 shows the
 * alert, and any other state reports !isFavorite through onFavoriteChange. The caller owns the
 * favorite value, so the icon changes only after the caller passes a new isFavorite back in.
 */
package com.dorledor.markets.instrument

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.dialog.rememberFbsBottomSheetAlertState
import com.dorledor.markets.instrument.mvu.InstrumentState

/**
 * Favorite icon for instrument toolbar.
 *
 * @param isFavorite - is instrument added to favorite
 * @param state - current state of Instrument feature
 * @param onFavoriteChange - callback, called with new value of isFavorite
 */
@Composable
internal fun AnimatedVisibilityScope.InstrumentToolbarFavoriteIcon(
    isFavorite: Boolean,
    state: InstrumentState,
    onFavoriteChange: (Boolean) -> Unit,
) {
    // For example, isFavorite = true picks the enabled drawable, and a click then reports false.
    val icon = if (isFavorite) {
        R.drawable.ic_instrument_favorite_enabled
    } else {
        R.drawable.ic_instrument_favorite_disabled
    }

    // The alert is built here but only ever shown from the click handler; its last argument is
    // passed positionally as null.
    val alertState = rememberFbsBottomSheetAlertState(
        title = stringResource(R.string.fbs_2_0_instrument_list_saved_bottomsheet_mt_4_title),
        label = stringResource(R.string.fbs_2_0_general_got_it_button),
        content = stringResource(R.string.fbs_2_0_instrument_list_saved_bottomsheet_mt_4_description),
        null,
    )

    // Leaves an 8dp gap before the icon.
    Spacer(modifier = Modifier.size(8.dp))

    // The handler is remembered with all four inputs as keys, so a changed isFavorite or state
    // builds a new one instead of reusing a handler that would send a stale value.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier
            .clip(CircleShape)
            .clickable(
                onClick = remember(
                    state,
                    alertState,
                    onFavoriteChange,
                    isFavorite,
                ) { InstrumentToolbarFavoriteClick(state, alertState, onFavoriteChange, isFavorite) },
            ),
        tint = Color.Unspecified,
    )
}
