/*
 * Renders a screen for searching instruments, with recently found instruments above the search
 * results. The destination's `Content` gets the view model, sends `ScreenShown` once and then
 * collects the store's effects into the effect handler. It also collects the store state in a
 * lifecycle-aware way and hands it, with the store's `dispatch`, to the stateless `Content`. That
 * overload draws a search field, a lazy list of sections and rows, and a fading "no results"
 * message. Each user action becomes an `InstrumentSearchUiEvent` sent through the dispatcher; the
 * only state kept locally is the list scroll position.
 */
package com.dorledor.markets.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsSearchField
import com.pellaza.uikit.textField.requestFocus
import com.pellaza.uikit.utils.withBottomDivider
import com.dorledor.markets.search.mvu.InstrumentSearchEvent
import com.dorledor.markets.search.mvu.InstrumentSearchState
import com.dorledor.markets.search.mvu.InstrumentSearchUiEvent

import kotlinx.collections.immutable.persistentListOf
import kotlinx.parcelize.Parcelize
import kotlinx.collections.immutable.toImmutableList

/**
 * Instrument search over all instruments, with the recent searches above the results.
 */
@Parcelize
class InstrumentSearchDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<InstrumentSearchViewModel>()
        // Keyed on `Unit`, so this runs once each time the destination enters composition and is
        // cancelled when it leaves. `ScreenShown` is sent before effect collection starts, and
        // `collect` suspends for the rest of the effect, so effects are handled only while this
        // screen is composed.
        LaunchedEffect(Unit) {
            viewModel.store.send(InstrumentSearchUiEvent.ScreenShown)
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // `collectAsStateWithLifecycle` stops collecting while the lifecycle is below STARTED, so
        // a backgrounded screen does not receive state updates.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The stateless overload gets only state and a dispatcher, which lets the preview below
        // drive it with `UiEventDispatcher.empty()`.
        Content(state, viewModel.store::dispatch)
    }
}

@Composable
internal fun Content(
    state: InstrumentSearchState,
    dispatcher: UiEventDispatcher<InstrumentSearchEvent>
) {
    val listState = rememberLazyListState()
    // Jump back to the top whenever the number of found instruments changes
    LaunchedEffect(state.found.size) {
        // Because the effect is keyed on the count only, going from 5 results to 3 scrolls to the
        // top. Replacing 5 results with 5 different ones leaves the scroll position unchanged.
        listState.scrollToItem(0)
    }
    Scaffold(
        topBar = {
            FbsSearchField(
                value = state.searchText,
                onValueChange = {
                    dispatcher.dispatch(
                        InstrumentSearchUiEvent.SetSearchText(it)
                    )
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .requestFocus(false),
                buttonText = stringResource(R.string.fbs_2_0_general_back_button),
                onButtonClick = {
                    dispatcher.dispatch(InstrumentSearchUiEvent.CloseClicked)
                }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding),
            state = listState
        ) {
            // The recent section appears whenever `previousFound` has entries, whether or not
            // search text has been typed.
            if (state.previousFound.isNotEmpty()) {
                sectionHeader(R.string.fbs_2_0_instrument_list_search_last_seen)
                // Prefixed so the keys never collide with the same instrument in the full list
                items(
                    items = state.previousFound,
                    key = { "prev_${it.symbol}" }
                ) { foundInstrument ->
                    Instrument(
                        instrument = foundInstrument,
                        dispatcher = dispatcher
                    )
                }
            }
            // The "all" header appears only while the search field is empty. Once text is typed,
            // the found rows follow with no header.
            if (state.searchText.isEmpty() && state.found.isNotEmpty()) {
                sectionHeader(R.string.fbs_2_0_instrument_list_category_all)
            }
            // Lazy list keys must be unique, so each `symbol` in `found` must be distinct. Compose
            // throws when a key is used twice.
            items(
                items = state.found,
                key = { it.symbol }
            ) { foundInstrument ->
                Instrument(
                    instrument = foundInstrument,
                    dispatcher = dispatcher
                )
            }
        }
        // As a second child of the scaffold content, this is drawn over the list. It shows only
        // when text is typed and nothing is found; an empty field with no results shows no
        // message.
        AnimatedVisibility(
            visible = state.found.isEmpty() && state.searchText.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The scaffold padding keeps the message clear of the top bar, and the message is
            // centred in the remaining space.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(16.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.fbs_2_0_instrument_list_search_no_results_title),
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.headingTitle
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.fbs_2_0_instrument_list_search_no_results_description),
                    color = FbsTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = FbsTheme.typography.small
                )
            }
        }
    }
}

/**
 * Each header is keyed by its string resource id. The two headers therefore get different keys and
 * cannot clash with the `String` keys of the rows.
 */
private fun LazyListScope.sectionHeader(titleRes: Int) {
    item(key = titleRes) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 20.dp, bottom = 16.dp),
            color = FbsTheme.colors.textSecondary,
            style = FbsTheme.typography.subtitle
        )
    }
}

/**
 * The opt-in is needed because `animateItemPlacement` is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.Instrument(
    instrument: InstrumentSearchState.FoundInstrument,
    dispatcher: UiEventDispatcher<InstrumentSearchEvent>
) {
    // Since rows keep their keys across updates, `animateItemPlacement` animates a row to its new
    // position with the spring instead of jumping when the list reorders.
    Row(
        modifier = Modifier
            .withBottomDivider()
            .animateItemPlacement(
                spring(
                    stiffness = Spring.StiffnessMediumLow,
                    visibilityThreshold = IntOffset.VisibilityThreshold
                )
            )
            .clickable {
                // The whole `FoundInstrument` is sent, so the handler receives every field of the
                // row, not only its symbol.
                dispatcher.dispatch(
                    InstrumentSearchUiEvent.InstrumentClicked(instrument)
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `weight(1f)` gives the text all the width the favourite button leaves free, keeping the
        // button at the row's end.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .weight(1f)
        ) {
            Text(
                text = instrument.ticker,
                style = FbsTheme.typography.headingTitle,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = instrument.description,
                style = FbsTheme.typography.small,
                color = FbsTheme.colors.textSecondary,
            )
        }
        // The button handles its own taps, so tapping the star sends only the favourite event and
        // not the row click.
        IconButton(
            onClick = {
                dispatcher.dispatch(
                    InstrumentSearchUiEvent.InstrumentFavouriteClicked(instrument)
                )
            },
            modifier = Modifier.padding(end = 6.dp)
        ) {
            // The icon only reflects `isFavourite`. Changing it requires a new state from the
            // store after the favourite event.
            Icon(
                painter = painterResource(
                    if (instrument.isFavourite) {
                        R.drawable.ic_instrument_favorite_enabled
                    } else {
                        R.drawable.ic_instrument_favorite_disabled
                    }
                ),
                contentDescription = null,
                tint = FbsTheme.colors.secondary
            )
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    FbsPreview(false) {
        // An empty search text with 20 distinct symbols and no recent items shows the "all" header
        // followed by 20 rows, with no empty-result message.
        Content(
            state = InstrumentSearchState(
                searchText = "",
                previousFound = persistentListOf(),
                found = (1..20).map {
                    InstrumentSearchState.FoundInstrument(
                        symbol = "instrument $it",
                        ticker = "Instrument $it",
                        description = "Instrument description $it",
                        isFavourite = false,
                        originalDescription = "Instrument description $it"
                    )
                }.toImmutableList()
            ),
            dispatcher = UiEventDispatcher.empty()
        )
    }
}
