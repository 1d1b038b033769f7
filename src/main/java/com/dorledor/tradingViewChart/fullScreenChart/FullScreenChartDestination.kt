/*
 * Shows one instrument's chart full screen, with a toolbar for resolution and chart type and a
 * pair of sell/buy buttons. The destination carries the symbol, resolution and digits and hands
 * them to a Hilt view model as default arguments. While the screen is shown, the activity is
 * allowed to rotate freely. The view model's store drives a single loop: its state flows into the
 * stateless Content, each tap goes back through the store's dispatch as a FullScreenChartUiEvent,
 * and one-off effects run through the view model's effect handler only while the screen is
 * started. Content chooses one layout for landscape and another for portrait, and both reuse
 * ChartToolbar.
 */
package com.dorledor.tradingViewChart.fullScreenChart

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEffect
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEvent
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartState
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartUiEvent
import com.dorledor.tradingViewChart.ui.ChartResolutionsRow
import com.dorledor.tradingViewChart.ui.ChartTypesBottomSheet
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.tradingViewChart.ui.Fbs2ChartUiController
import com.dorledor.tradingViewChart.ui.Fbs2FullChart
import com.dorledor.tradingViewChart.ui.rememberFbs2ChartUiController
import com.dorledor.tradingViewChart.ui.toTradingViewChartType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.findActivity
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.SellBuyButtons
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.Parcelize

@Parcelize
class FullScreenChartDestination(
    val instrumentSymbol: String,
    val resolution: TradingViewConfiguration.Resolution,
    val digits: Int,
) : RegularDestination {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Keyed on Unit, so it runs once each time the screen enters composition. It records the
        // activity's requested orientation, unlocks rotation with SCREEN_ORIENTATION_UNSPECIFIED,
        // and restores the recorded value when the screen leaves composition. For example, an
        // activity locked to portrait becomes rotatable here and is locked to portrait again on
        // exit.
        DisposableEffect(Unit) {
            val activity = context.findActivity()
            // When the context does not resolve to an activity, the orientation is left alone. An
            // empty onDispose is still returned because the effect block must end with one.
            if (activity == null) {
                onDispose {}
            } else {
                val originalOrientation = activity.requestedOrientation
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                onDispose {
                    activity.requestedOrientation = originalOrientation
                }
            }
        }
        // The destination's fields reach the view model only through this bundle, under these
        // three keys, so a renamed key breaks the handoff unless the reading side changes with it.
        // The enum resolution is stored as a Serializable value.
        val chartViewModel =
            hiltViewModel<FullScreenChartViewModel>(
                defaultArguments =
                    bundleOf(
                        "instrument_symbol" to instrumentSymbol,
                        "selected_resolution" to resolution,
                        "digits" to digits,
                    ),
            )

        // The handler is taken once as a bound function reference so that it can serve as a
        // LaunchedEffect key. A handler from a different view model compares unequal, which
        // restarts the collection.
        val effectHandler: suspend (FullScreenChartEffect) -> Unit = chartViewModel.effectHandler::handleEffect
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(lifecycleOwner, effectHandler) {
            // repeatOnLifecycle collects effects only while the screen is at least STARTED. It
            // cancels collection when the screen stops and starts a fresh collection on the next
            // start.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                chartViewModel.store.effects.collect { effect -> effectHandler(effect) }
            }
        }
        // The state flow is also observed only while the screen is at least STARTED. Each new
        // value recomposes Content through the uiState delegate.
        val uiState by chartViewModel.store.state.collectAsStateWithLifecycle()
        Content(
            state = uiState,
            eventDispatcher = chartViewModel.store::dispatch,
        )
    }
}

/**
 * A row with a chart-type button, the resolutions strip and a close button. Every tap becomes a
 * FullScreenChartUiEvent, except opening the chart-type sheet, which stays local.
 */
@Composable
internal fun ChartToolbar(
    chartUiType: ChartUiType,
    resolution: TradingViewConfiguration.Resolution,
    resolutions: ImmutableList<TradingViewConfiguration.Resolution>,
    paddingValues: PaddingValues,
    eventDispatcher: UiEventDispatcher<FullScreenChartEvent>,
    fbs2ChartUiController: Fbs2ChartUiController,
    modifier: Modifier = Modifier
) {
    // The sheet's visibility is local UI state held in remember, not in the store. Landscape and
    // portrait call ChartToolbar from different branches, so rotating the device disposes one
    // toolbar and creates another, and an open sheet starts closed again.
    var showChartTypes by remember { mutableStateOf(false) }
    // Choosing a type only dispatches ChartTypeClicked. The new type returns through
    // state.chartType, which Content then pushes into the chart controller.
    ChartTypesBottomSheet(
        visible = showChartTypes,
        onDismiss = { showChartTypes = false },
        chartType = chartUiType,
        onSelect = { eventDispatcher.dispatch(FullScreenChartUiEvent.ChartTypeClicked(it)) },
    )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_chart_settings),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    onClick = { showChartTypes = true },
                ),
            tint = FbsTheme.colors.iconTint
        )
        // A weight with fill set to true gives the resolutions strip all the width left between
        // the two icons.
        ChartResolutionsRow(
            resolution = resolution,
            resolutions = resolutions,
            onClick = {
                eventDispatcher.dispatch(FullScreenChartUiEvent.ResolutionClicked(it))
            },
            modifier = Modifier.weight(1f, true),
        )
        // Closing is sent to the store as CloseClicked; this composable does not navigate by
        // itself.
        Icon(
            painter = painterResource(R.drawable.ic_chart_close),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    onClick = {
                        eventDispatcher.dispatch(FullScreenChartUiEvent.CloseClicked)
                    },
                ),
            tint = FbsTheme.colors.iconTint
        )
    }
}

/**
 * Stateless screen body: it renders only from state and reports user actions through
 * eventDispatcher. This lets the preview and the sample lambda drive it with fixed data.
 */
@Composable
internal fun Content(
    state: FullScreenChartState,
    eventDispatcher: UiEventDispatcher<FullScreenChartEvent>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The controller is remembered, so the chart keeps the same controller instance across
        // recompositions.
        val fbs2ChartUiController = rememberFbs2ChartUiController()

        // Keyed on chartType, so the controller receives the type on first composition and again
        // whenever the store changes it. For example, the chart switches from Candles after a
        // ChartTypeClicked round trip.
        LaunchedEffect(key1 = state.chartType) {
            fbs2ChartUiController.setChartType(state.chartType.toTradingViewChartType())
        }

        // With a weight of 1f in the column, the chart takes all the height left after the
        // unweighted bottom rows are measured.
        Fbs2FullChart(
            symbol = state.instrument,
            resolution = state.selectedResolution,
            interval = state.digits,
            controller = fbs2ChartUiController,
            // chart events are ignored on this screen
            onEvent = {},
            modifier = Modifier
                .weight(1f, true)
                .fillMaxWidth(),
        )

        // Reading LocalConfiguration makes this composable recompose on an orientation change,
        // which switches between the two layouts below.
        val configuration = LocalConfiguration.current

        // In landscape, the buttons and the toolbar share one row. Each has a weight of 1f, so
        // they split equally the width left after the 38dp spacer.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 14.dp,
                        end = 16.dp,
                        bottom = 20.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SellBuyButtons(
                    sellLabel = state.sellPrice,
                    sellPriceChange = state.sellPriceChange,
                    sellOnClick = {
                        eventDispatcher.dispatch(FullScreenChartUiEvent.SellClicked)
                    },
                    buyLabel = state.buyPrice,
                    buyPriceChange = state.buttonPriceChange,
                    buyOnClick = {
                        eventDispatcher.dispatch(FullScreenChartUiEvent.BuyClicked)
                    },
                    sellEnabled = state.isSellButtonEnabled,
                    buyEnabled = state.isBuyButtonEnabled,
                    modifier = Modifier.weight(1f, true),
                )
                Spacer(modifier = Modifier.width(38.dp))
                ChartToolbar(
                    chartUiType = state.chartType,
                    resolution = state.selectedResolution,
                    resolutions = state.availableResolutions,
                    paddingValues = PaddingValues(horizontal = 17.dp, vertical = 19.dp),
                    eventDispatcher = eventDispatcher,
                    fbs2ChartUiController = fbs2ChartUiController,
                    modifier = Modifier.weight(1f, true),
                )
            }
        } else {
            // In portrait, the toolbar gets its own row on top, and the sell/buy buttons stretch
            // to full width beneath it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 5.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ChartToolbar(
                    chartUiType = state.chartType,
                    resolution = state.selectedResolution,
                    resolutions = state.availableResolutions,
                    paddingValues = PaddingValues(horizontal = 9.dp, vertical = 8.dp),
                    eventDispatcher = eventDispatcher,
                    fbs2ChartUiController = fbs2ChartUiController,
                )
            }
            Spacer(modifier = Modifier.height(23.dp))
            SellBuyButtons(
                sellLabel = state.sellPrice,
                sellPriceChange = state.sellPriceChange,
                sellOnClick = {
                    eventDispatcher.dispatch(FullScreenChartUiEvent.SellClicked)
                },
                buyLabel = state.buyPrice,
                buyPriceChange = state.buttonPriceChange,
                buyOnClick = {
                    eventDispatcher.dispatch(FullScreenChartUiEvent.BuyClicked)
                },
                sellEnabled = state.isSellButtonEnabled,
                buyEnabled = state.isBuyButtonEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * The preview builds the state from three arguments, so the chart type and prices take the state's
 * defaults, and its dispatcher ignores every event.
 */
@Preview
@Composable
private fun ContentPreview() {
    FbsPreview(false) {
        Content(
            state = FullScreenChartState("EURUSD", 5, TradingViewConfiguration.Resolution.MINUTE_1),
            eventDispatcher = object : UiEventDispatcher<FullScreenChartEvent> {
                override fun dispatch(event: FullScreenChartEvent) {
                }
            }
        )
    }
}
