/*
 * Builds the edit-position page as a single row: a close-at-profit label, a blank weighted text,
 * then an info icon, a plus icon and a minus icon. Each icon dispatches a PositionUiEvent through
 * the given dispatcher when it is clicked. What happens next is up to whoever handles those
 * events.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.positions.position.mvu.PositionUiEvent

@Composable
internal fun EditPositionPage(
    data: PositionState.Data,
    dispatcher: UiEventDispatcher<PositionEvent>,
) {
    // Row children are centred vertically, so the 24dp icons line up with the single-line texts.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both texts have weight 1f, so they split equally the width left after the three 24dp
        // icons and the 8dp spacer. The label therefore gets half of that width.
        Text(
            text = stringResource(PositionStrings.positions_close_at_profit),
            style = FbsTheme.typography.body1Medium,
            modifier = Modifier.weight(1f),
        )

        // This blank text only takes up the other weighted half, which pushes the icons to the end
        // of the row.
        Text(
            text = " ",
            style = FbsTheme.typography.body1Medium,
            modifier = Modifier.weight(1f),
        )

        // Requests the close-at-profit explanation. The string is the icon's content description,
        // not visible text.
        Icon(
            painterResource(R.drawable.fbs_ic_information_sized),
            "Close at profit Info",
            tint = FbsTheme.colors.accent,
            modifier = Modifier
                .noRippleClickable(
                    onClick = { dispatcher.dispatch(PositionUiEvent.ShowCloseAtProfitInfo) }
                )
                .size(24.dp),
        )
        // The flag true marks this event as the plus click, so the handler can tell it from the
        // minus icon.
        Icon(
            painterResource(R.drawable.fbs_ic_micro_plus),
            "Plus to tick value",
            tint = FbsTheme.colors.accent,
            modifier = Modifier
                .noRippleClickable(
                    onClick = {
                        dispatcher.dispatch(PositionUiEvent.PlusOrMinusCloseAtProfitClicked(true))
                    }
                )
                .size(24.dp),
        )
        // Spaces only the plus and minus icons apart; the info and plus icons touch.
        Spacer(modifier = Modifier.size(8.dp))

        // Dispatches the same event type as the plus icon, with false to mark a minus click.
        Icon(
            painterResource(R.drawable.fbs_ic_micro_minus),
            "Minus to tick value",
            tint = FbsTheme.colors.accent,
            modifier = Modifier
                .noRippleClickable(
                    onClick = {
                        dispatcher.dispatch(PositionUiEvent.PlusOrMinusCloseAtProfitClicked(false))
                    }
                )
                .size(24.dp),
        )
    }
}
