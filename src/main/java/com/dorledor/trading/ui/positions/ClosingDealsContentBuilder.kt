/*
 * Adds the closing-deals rows to a lazy list: a header, one item per deal group, then a footer
 * picked by the bottom load state. As a function of LazyListScope, an instance can be passed
 * wherever a lazy list content builder is expected. Group items are keyed by each group's date,
 * and Compose requires keys to be unique within a list, so two groups sharing a date would fail at
 * runtime.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.lce.LceState
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

internal class ClosingDealsContentBuilder(
    private val data: PositionsState.ClosingDealsState.Data,
    private val expandedState: MutableState<Boolean>,
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
    private val pnlState: LceState<PositionsState.ClosingDealsPnl>,
    private val periodFilter: PositionsState.ClosingDealsPeriodFilter,
    private val paddingStart: Dp,
    private val paddingEnd: Dp
) : (LazyListScope) -> Unit {

    /**
     * Items are added in order header, groups, footer, and the list shows them in that order, so
     * the footer always comes after the last group.
     */
    override fun invoke(scope: LazyListScope) {
        //header
        if (data.hasDeals) {
            scope.item {
                PnlForPeriod(
                    pnlState = pnlState,
                    periodFilter = periodFilter,
                    dispatcher = dispatcher
                )
            }
        } else {
            // With no deals, the header slot shows a centered error item whose retry asks for
            // closing deals to be synchronized, in place of the period PnL.
            scope.item {
                Box(modifier = Modifier.fillMaxSize()) {
                    FbsErrorItem(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(vertical = 24.dp),
                        text = stringResource(R.string.fbs_2_0_general_error_loading_partially_text),
                        onRetryClick = remember(dispatcher) {
                            {
                                // Held in remember keyed on the dispatcher, so the retry callback
                                // stays the same instance across recompositions until the
                                // dispatcher changes.
                                dispatcher.dispatch(
                                    PositionsUiEvent.SynchronizeClosingDealsClicked
                                )
                            }
                        }
                    )
                }
            }
        }

        //content
        scope.items(
            count = data.groups.size,
            key = { data.groups[it].date },
            contentType = { "closingDealItem" }
        ) { idx ->
            ClosingDealGroup(
                paddingStart = paddingStart,
                paddingEnd = paddingEnd,
                dealsGroup = data.groups[idx],
                dispatcher = dispatcher
            )
        }

        //footer
        when (data.bottom.loadState.ordinal) {
            // The footer depends on the ordinal of the bottom load state: 0 shows the filter item,
            // 1 the bottom item, and 2 the loading row, while any other ordinal adds no footer.
            0 -> {
                scope.item {
                    filterBottomItem(expandedState)
                }
            }

            1 -> {
                scope.item {
                    bottomItem(dispatcher = dispatcher)
                }
            }

            2 -> {
                // A separate content type keeps the loading row from reusing the composition slots
                // of deal group items.
                scope.item(
                    contentType = "loadingItem"
                ) {
                    closingDealsLoadingItem()
                }
            }
        }
    }
}
