/*
 * Shows the details of one closed trading position. The destination gets a Hilt view model with
 * the position id as its default argument, collects the store's state and one-shot effects, and
 * passes ClosedPositionContent a dispatcher that forwards UI events to the store.
 * ClosedPositionContent picks what to draw from the kind of state. Data draws the details card,
 * using skeleton boxes and a retry banner while the data is not synchronized. Every retry event
 * carries the destination's position id.
 */
package com.dorledor.positions.closedPosition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.pa.id.R
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEffect
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEvent
import com.dorledor.positions.closedPosition.mvu.ClosedPositionState
import com.dorledor.positions.closedPosition.mvu.ClosedPositionUiEvent
import com.dorledor.trading.ui.positions.Error
import com.dorledor.trading.ui.positions.Loading
import com.dorledor.trading.ui.positions.common.ui.ValueRow

/**
 * The details of one closed deal, loaded by its id.
 */
@Parcelize
class ClosedPositionDestination(val positionId: Long) : RegularDestination {

    @Composable
    override fun Content() {
        // positionId reaches the view model only through this bundle, under the key
        // closed_position_id, so that key string and the one read on the view model side have to
        // stay the same.
        val viewModel = hiltViewModel<ClosedPositionViewModel>(defaultArguments = bundleOf("closed_position_id" to positionId))
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
        // the screen shows the latest state again once it is visible.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Keying on viewModel starts the effect collection once per view model instance. The
        // collection is cancelled when Content leaves composition, so effects emitted while this
        // screen is not composed are not handled here.
        LaunchedEffect(viewModel) {
            viewModel.store.effects.collect { effect ->
                with(viewModel.effectHandler) {
                    // effectHandler supplies navControllersHolder, toaster and
                    // resourcesInteractor. NavigateBack pops the regular navigation stack. The
                    // not-found effect shows the generic something-went-wrong text instead of a
                    // message of its own.
                    when (effect) {
                        ClosedPositionEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
                        ClosedPositionEffect.ShowToastClosedPositionNotFound ->
                            toaster.showText(resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
                    }
                }
            }
        }
        // Remembering the dispatcher per view model keeps the same object across recompositions,
        // so children that take it as a parameter receive an equal instance each time.
        val dispatcher = remember(viewModel) {
            object : UiEventDispatcher<ClosedPositionEvent> {
                /**
                 * The expression body returns whatever store.send returns for the event.
                 */
                override fun dispatch(event: ClosedPositionEvent) = viewModel.store.send(event)
            }
        }
        ClosedPositionContent(dispatcher, state, positionId)
    }
}

/**
 * Only Data, Error and Loading draw anything. Any other state falls to the else branch, which
 * leaves the Scaffold body empty. The top bar is an empty slot.
 */
@Composable
fun ClosedPositionContent(
    dispatcher: UiEventDispatcher<ClosedPositionEvent>,
    state: ClosedPositionState,
    positionId: Long,
) {
    Scaffold(
        topBar = {
        },
        containerColor = FbsTheme.colors.backgroundPrimary,
    ) { paddingValues ->
        when (state) {
            is ClosedPositionState.Data -> {
                // The lambda is remembered per dispatcher and positionId so Data gets a stable
                // callback. It retries with the destination's id, not data.positionId.
                val onRetry = remember(dispatcher, positionId) {
                    { dispatcher.dispatch(ClosedPositionUiEvent.Retry(positionId = positionId)) }
                }
                Data(state, paddingValues, onRetry)
            }
            is ClosedPositionState.Error -> {
                // This builds the same retry callback for the full-error screen, separately from
                // the Data branch.
                val onRetry = remember(dispatcher, positionId) {
                    { dispatcher.dispatch(ClosedPositionUiEvent.Retry(positionId = positionId)) }
                }
                Error(onRetry)
            }
            is ClosedPositionState.Loading -> { Loading() }
            else -> Unit
        }
    }
}

/**
 * onRetry is used only by the partial-load banner, which appears when isSynchronized is false.
 */
@Composable
fun Data(
    data: ClosedPositionState.Data,
    paddingValues: PaddingValues,
    onRetry: () -> Unit,
) {
    val contentPadding = Modifier
        .fillMaxSize()
        .padding(paddingValues)
    // Only exact signum values choose a color: -1 is negative, 1 is positive, and anything else,
    // for example 0, falls back to textPrimary.
    val pnlColor = when (data.pnlSignum) {
        -1 -> FbsTheme.colors.textNegative
        1 -> FbsTheme.colors.textPositive
        else -> FbsTheme.colors.textPrimary
    }

    Column(
        modifier = contentPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner sits above the card and is drawn only for unsynchronized data. Tapping it
        // sends the Retry event built by the caller.
        if (!data.isSynchronized) {
            Box {
                FbsErrorItem(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    text = stringResource(R.string.fbs_2_0_general_error_loading_partially_text),
                    onClick = onRetry,
                )
            }
        }

        // Modifier order matters here. The first padding acts as a 16/10dp margin outside the
        // rounded background, and the second padding insets the content 20dp inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .background(FbsTheme.colors.backgroundSecondary, RoundedCornerShape(12.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The title is type and ticker joined by one space. The equity_title tag lets UI
                // tests find this text.
                Text(
                    text = "${data.type} ${data.ticker}",
                    modifier = Modifier.testTag("equity_title"),
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.title,
                )
                // weight(1f) gives the PnL text all the width the title leaves over, and
                // TextAlign.End pushes it to the right edge.
                Text(
                    text = data.pnl,
                    modifier = Modifier.weight(1f),
                    color = pnlColor,
                    style = FbsTheme.typography.title,
                    textAlign = TextAlign.End,
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The description and the price group share the row by weight. On a small device
                // that is 1 to 1.5, so the description gets 1/2.5 = 40% of the width; otherwise it
                // is 1 to 1.2, about 45%. The description wraps to at most two lines.
                Text(
                    text = data.instrumentDescription,
                    modifier = Modifier.weight(1f),
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.body,
                    maxLines = 2,
                )

                Row(
                    modifier = Modifier.weight(
                        when {
                            isDeviceSmall() -> 1.5f
                            else -> 1.2f
                        }
                    ),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The open price is replaced by a 48dp skeleton until the data is
                    // synchronized, while the close price after the arrow is always shown.
                    if (data.isSynchronized) {
                        Text(
                            text = data.openPrice,
                            color = FbsTheme.colors.textPrimary,
                            style = FbsTheme.typography.body,
                        )
                    } else {
                        // Placeholder until the position data is synchronized
                        Box(
                            modifier = Modifier
                                .width(48.dp)
                                .heightIn(min = 20.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(FbsTheme.colors.skeleton),
                        )
                    }

                    // contentDescription is null, so accessibility services skip the arrow between
                    // the two prices.
                    Icon(
                        painter = painterResource(R.drawable.ic_fbs_position_change_arrow),
                        contentDescription = null,
                    )

                    Text(
                        text = data.closePrice,
                        color = FbsTheme.colors.textPrimary,
                        style = FbsTheme.typography.body,
                    )
                }
            }

            Spacer(Modifier.height(20.dp))
            Divider(color = FbsTheme.colors.divider)
            Spacer(Modifier.height(20.dp))

            // Every summary row is followed by a 6dp spacer, and each value is passed in as text.
            ValueRow(R.string.fbs_2_0_position_summary_lots, data.lots)
            Spacer(Modifier.height(6.dp))
            ValueRow(R.string.fbs_2_0_position_summary_swap_value, data.swap)
            Spacer(Modifier.height(6.dp))
            ValueRow(R.string.fbs_2_0_instrument_info_commission_title, data.commission)
            Spacer(Modifier.height(6.dp))
            // Unsynchronized data has no usable open time, so this branch draws the label in
            // textSecondary and a weighted spacer that pushes a 130dp skeleton to the row's end.
            if (data.isSynchronized) {
                ValueRow(R.string.fbs_2_0_position_summary_open_time, data.openDate)
            } else {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.fbs_2_0_position_summary_open_time),
                        color = FbsTheme.colors.textSecondary,
                        style = FbsTheme.typography.body,
                    )
                    Spacer(Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .width(130.dp)
                            .heightIn(min = 20.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(FbsTheme.colors.skeleton),
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            ValueRow(R.string.fbs_2_0_position_summary_closed_close_time, data.closeDate)
            Spacer(Modifier.height(6.dp))
            // Empty stop-loss, take-profit and comment strings are shown as "-" instead of a blank
            // value.
            ValueRow(R.string.fbs_2_0_position_settings_stop_loss, data.closeAtLoss.ifEmpty { "-" })
            Spacer(Modifier.height(6.dp))
            ValueRow(R.string.fbs_2_0_position_settings_take_profit, data.closeAtProfit.ifEmpty { "-" })
            Spacer(Modifier.height(6.dp))
            ValueRow(R.string.fbs_2_0_position_summary_closed_comment, data.comment.ifEmpty { "-" })
            Spacer(Modifier.height(6.dp))
            // The two ids are numeric fields turned into text with toString.
            ValueRow(R.string.fbs_2_0_position_summary_position_id, data.positionId.toString())
            Spacer(Modifier.height(6.dp))
            ValueRow(R.string.fbs_2_0_position_summary_closed_close_order_id, data.closeOrderId.toString())
            Spacer(Modifier.height(6.dp))
        }
    }
}

@Preview()
@Composable
fun ContentSynchronizedPreview() {
    FbsPreview(visible = true) {
    }
}

@Preview()
@Composable
fun ContentUnsynchronizedPreview() {
    FbsPreview(visible = true) {
    }
}
