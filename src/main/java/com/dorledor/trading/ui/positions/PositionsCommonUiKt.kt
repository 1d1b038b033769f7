/*
 * Shared Compose pieces for the positions screen: a pager tab with an optional count badge,
 * centered loading and error states, a notice for the MT4 account, an empty-list message with a
 * trade button, and a ticker id read from the chart status. A tab counts as selected by comparing
 * the pager's current page with the index it is given, so callers must number tabs in the same
 * order as the pager's pages. The MT4 notice sends its click as a PositionsUiEvent through a
 * UiEventDispatcher, while the error and empty states take plain callbacks. The previews wrap
 * these pieces in FbsPreview with handlers that do nothing.
 */
package com.dorledor.trading.ui.positions

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

/**
 * Draws one tab. The label comes from the string resource in tab.first.value, and the count from
 * tab.second. The tab is selected only while pagerState.currentPage equals tabIndex: with tabIndex
 * 2 it is highlighted only while the pager shows page 2. Content uses the accent color when
 * selected and textSecondary otherwise.
 */
@Composable
fun TabWithCount(
    pagerState: PagerState,
    tabIndex: Int,
    tab: Pair<PositionsPage, Int>,
    onClick: () -> Unit,
) {
    val colors = FbsTheme.colors
    Tab(
        modifier = Modifier.padding(
            start = 16.dp,
            bottom = 4.dp,
        ),
        selected = pagerState.currentPage == tabIndex,
        onClick = onClick,
        selectedContentColor = colors.accent,
        unselectedContentColor = colors.textSecondary,
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = tab.first.value),
                    style = FbsTheme.typography.label,
                )
                // A count of zero leaves out the badge completely. Any other value, negative ones
                // included, is shown as text, so a count of 3 draws "3" in a pill.
                if (tab.second != 0) {
                    // Clipping to CircleShape before the background gives the rectangular fill
                    // rounded ends. The horizontal padding after the background widens the pill
                    // around the digits.
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .clip(shape = CircleShape)
                            .background(
                                shape = RectangleShape,
                                color = colors.backgroundSecondary,
                            )
                            .padding(horizontal = 6.dp),
                        text = tab.second.toString(),
                        color = colors.textSecondary,
                        style = FbsTheme.typography.caption,
                    )
                }
            }
        },
    )
}

/**
 * Centers FbsErrorItem in all the space it is given and passes onClick straight through.
 */
@Composable
internal fun Error(onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        FbsErrorItem(
            modifier = Modifier.Companion.align(Alignment.Companion.Center),
            onClick = onClick
        )
    }
}

@Composable
internal fun Loading() {
    Box(modifier = Modifier.fillMaxSize()) {
        FbsLoader(modifier = Modifier.Companion.align(Alignment.Companion.Center))
    }
}

/**
 * Tapping the button text does not call a lambda. It dispatches OpenMT4AppClicked, so whatever
 * consumes the dispatcher decides what happens.
 */
@Composable
internal fun Mt4Error(dispatcher: UiEventDispatcher<PositionsEvent>) {
    val textColor = FbsTheme.colors.greenIndicator
    Column(
        modifier = Modifier.Companion
            .fillMaxSize()
            .padding(horizontal = 38.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.fbs_2_0_positions_list_primary_mt_4_account_text),
            style = FbsTheme.typography.title,
            color = textColor,
            textAlign = TextAlign.Companion.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier.Companion
                .clickable(onClick = {
                    dispatcher.dispatch(PositionsUiEvent.OpenMT4AppClicked)
                }),
            text = stringResource(id = R.string.fbs_2_0_positions_list_primary_mt_4_account_button),
            style = FbsTheme.typography.button,
            color = FbsTheme.colors.primary,
            textAlign = TextAlign.Companion.Center,
        )
    }
}

@Preview
@Composable
internal fun Mt4ErrorPreview() {
    FbsPreview(
        visible = true,
        content = {
            Mt4Error(
                dispatcher = object : UiEventDispatcher<PositionsEvent> {
                    // This dispatcher throws away every event, so the button does nothing in the
                    // preview.
                    override fun dispatch(event: PositionsEvent) = Unit
                }
            )
        }
    )
}

@Preview
@Composable
private fun NoItemsPreview() {
    FbsPreview(
        visible = true,
        content = {
            Box {
                // NoItemsError extends BoxScope, so the preview has to wrap it in a Box.
                NoItemsError(
                    titleRes = R.string.fbs_2_0_positions_list_primary_empty_title,
                    descriptionRes = R.string.fbs_2_0_positions_list_primary_empty_description,
                    onClick = {}
                )
            }
        }
    )
}

@Preview
@Composable
private fun ErrorPreview() {
    FbsPreview(
        visible = true,
        content = {
            Error(
                onClick = {}
            )
        }
    )
}

/**
 * Declared on BoxScope because it calls align(Center) on its column, so it can only be used inside
 * a Box. The caller supplies the title and description resources, but the button label is always
 * the fixed trade string.
 */
@Composable
internal fun BoxScope.NoItemsError(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.Companion
            .align(alignment = Alignment.Companion.Center)
            .padding(horizontal = 52.dp),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.Companion,
            text = stringResource(titleRes),
            color = FbsTheme.colors.greenIndicator,
            textAlign = TextAlign.Companion.Center,
            style = FbsTheme.typography.title,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            modifier = Modifier.Companion,
            text = stringResource(descriptionRes),
            color = FbsTheme.colors.greenIndicator,
            textAlign = TextAlign.Companion.Center,
            style = FbsTheme.typography.caption,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier.Companion
                .clickable(onClick = { onClick() }),
            text = stringResource(R.string.fbs_2_0_positions_list_empty_button_to_trade),
            style = FbsTheme.typography.button,
            color = FbsTheme.colors.primary,
            textAlign = TextAlign.Companion.Center,
        )
    }
}

/**
 * Button and Hidden hold no ticker and give -1L. ButtonWithTicker and ChartShown give their own
 * tickerId. Inside each branch, tickerId means the subtype's member property, which takes
 * precedence over this extension, so the getter does not call itself. The when has no else, so a
 * new ChartStatus case will not compile until it is added here.
 */
internal val PositionsState.ChartStatus.tickerId: Long
    get() = when (this) {
        PositionsState.ChartStatus.Button,
        PositionsState.ChartStatus.Hidden -> -1L

        is PositionsState.ChartStatus.ButtonWithTicker -> tickerId
        is PositionsState.ChartStatus.ChartShown -> tickerId
    }
