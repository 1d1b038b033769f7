/*
 * Renders the close-position confirmation sheet and uses the pager's current page to choose
 * between a full and a partial close: page 0 means full close and any other page means partial. On
 * first composition it reports that the dialog was shown. It then lays out a title with the
 * instrument symbol, rows for profit or loss, lots and current price, and a confirm button. The
 * button dispatches the close event chosen by the same page check and is enabled only when the
 * data allows trading.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.trading.ui.positions.common.ui.ValueRow

internal class CloseDialogContent(
private val dispatcher: UiEventDispatcher<PositionEvent>,
private val pagerState: PagerState,
private val data: PositionState.Data
) {
    @Composable
    operator fun invoke(scope: BoxScope) = with(scope) {

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {

            Spacer(modifier = Modifier.height(32.dp))

            // Keyed on Unit, so the shown event is sent once when this column enters composition,
            // not on every recomposition. It reads the page at that moment, and page 1 means
            // partial.
            LaunchedEffect(Unit) {
                ClosePositionDialogShownEffect(dispatcher, pagerState).invoke()
            }

            // Page 0 gets the full-close title and any other page gets the partial title. Either
            // one is formatted with the instrument symbol below.
            val titleRes =
                if (pagerState.currentPage == 0) {
                    R.string.fbs_2_0_bottomsheet_close_position_confirmation_title
                } else {
                    R.string.fbs_2_0_bottomsheet_close_position_patrially_confirmation_title
                }

            Text(
                text = stringResource(titleRes, data.instrument.symbol),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.height(16.dp))

            // On the partial page the value comes from the partial-close tab's unit text. It falls
            // back to an empty string when that tab is null.
            val pnl =
                if (pagerState.currentPage == 0) data.positionUi.profit else data.partialCloseTab?.validUnitText.orEmpty()

            ValueRow(
                labelRes = R.string.fbs_2_0_bottomsheet_close_position_confirmation_pnl,
                value = pnl
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Lots show the whole position volume on page 0. On other pages they show the text
            // typed in the partial tab's volume field, or an empty string if the tab or field is
            // null.
            val lots =
                if (pagerState.currentPage == 0) data.positionUi.volume
                else data.partialCloseTab?.volumeField?.text.orEmpty()

            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_lots,
                value = lots
            )

            Spacer(modifier = Modifier.height(16.dp))

            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_current_price,
                value = data.positionUi.currentPrice
            )

            Spacer(modifier = Modifier.height(32.dp))

            // onClick gets a fresh ClosePositionOrPartial, which reads the page again at click
            // time. It sends ClosePosition on page 0 and ClosePartially otherwise.
            FbsButton(
                text = stringResource(
                    if (pagerState.currentPage == 0)
                        R.string.fbs_2_0_bottomsheet_close_position_confirmation_button
                    else
                        R.string.fbs_2_0_open_position_partial_close_button
                ),
                onClick = ClosePositionOrPartial(dispatcher, pagerState),
                modifier = Modifier.fillMaxWidth(),
                enabled = data.tradeAllowed
            )

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
