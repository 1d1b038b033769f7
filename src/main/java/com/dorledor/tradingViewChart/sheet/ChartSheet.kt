/*
 * Shows a price chart inside a draggable in-place bottom sheet, with a toolbar for chart type,
 * indicators, timeframe, full screen and close. ChartSheet gets a Hilt view model, collects its
 * store's effects and state under the lifecycle, and passes the state and a dispatcher into
 * Content. Content keeps local flags for the timeframe and chart-type pickers and turns clicks
 * into store events. The chosen chart type is then pushed into a chart controller, and sheet
 * height changes are reported both to the store and to the caller. OpenChartSheetButton is a
 * separate pill-shaped button that sits at the bottom of an enclosing Box.
 */
package com.dorledor.tradingViewChart.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.cell.Cell
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.dialog.FbsBottomSheetInPlace
import com.pellaza.uikit.dialog.rememberBottomSheetInPlaceState
import com.pellaza.uikit.icon.Success16
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEvent
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetState
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetUiEvent
import com.dorledor.tradingViewChart.ui.ChartTypesBottomSheet
import com.dorledor.tradingViewChart.ui.Fbs2LiteChart
import com.dorledor.tradingViewChart.ui.rememberFbs2ChartUiController
import com.dorledor.tradingViewChart.ui.timeframeLabelRes
import com.dorledor.tradingViewChart.ui.toTradingViewChartType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration.Resolution
import com.dorledor.utils.tradingView.models.TradingViewOrder
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
internal fun ChartSheet(
    instrumentSymbol: String,
    symbolName: String,
    digits: Int,
    modifier: Modifier,
    draggable: Boolean,
    onClose: () -> Unit,
    onHeightChange: (Dp) -> Unit,
    analyticsContext: String,
    analyticsScreen: String,
    orders: ImmutableList<TradingViewOrder> = persistentListOf(),
) {
    // In previews and other inspection tooling, no view model is created. A draggable sheet shows
    // Content with a default ChartSheetState and a no-op dispatcher, and a non-draggable one
    // renders nothing. The early return keeps hiltViewModel from running where dependency
    // injection is unavailable.
    if (LocalInspectionMode.current) {
        if (draggable) {
            Content(
                state = ChartSheetState(),
                eventDispatcher = UiEventDispatcher {},
            )
        }
        return
    }

    // The two analytics strings reach the view model only as default arguments under these exact
    // keys, so renaming a key here breaks the link unless the reader of that key is renamed too.
    val viewModel: ChartSheetViewModel = hiltViewModel(
        defaultArguments = bundleOf(
            "key_analytics_context" to analyticsContext,
            "key_analytics_screen" to analyticsScreen
        )
    )
    val effectHandler = viewModel.effectHandler
    val lifecycleOwner = LocalLifecycleOwner.current
    // Effects are only handled while the screen is at least started
    LaunchedEffect(lifecycleOwner, effectHandler, instrumentSymbol, digits) {
        // The instrument symbol and digits are captured into the collector lambda. Because they
        // are also effect keys, a change to either cancels the running collector and starts a new
        // one that passes the new values to handleEffect. repeatOnLifecycle restarts collection
        // each time the lifecycle re-enters STARTED.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.store.effects.collect { effectHandler.handleEffect(it, instrumentSymbol, digits) }
        }
    }

    // A new dispatcher wrapping store.dispatch is built on every recomposition of ChartSheet.
    val eventDispatcher = UiEventDispatcher(viewModel.store::dispatch)
    // Store state is read as Compose state and drives recomposition of Content. Collection pauses
    // while the lifecycle is below STARTED.
    val state by viewModel.store.state.collectAsStateWithLifecycle()

    Content(
        state = state,
        modifier = modifier,
        instrumentSymbol = InstrumentSymbol(instrumentSymbol),
        symbolName = symbolName,
        digits = digits,
        draggable = draggable,
        onClose = onClose,
        onHeightChange = onHeightChange,
        eventDispatcher = eventDispatcher,
        orders = orders,
    )

    // Keyed on the wrapped symbol, this asks the store to restore saved settings on first
    // composition and again whenever the key stops being equal to the previous one.
    LaunchedEffect(InstrumentSymbol(instrumentSymbol)) {
        viewModel.store.dispatch(ChartSheetEvent.RestoreSettings)
    }
}

/**
 * Every parameter after eventDispatcher has a default, so previews can call Content with only a
 * state and a no-op dispatcher. In that case the symbol is empty and digits is zero.
 */
@Composable
internal fun Content(
    state: ChartSheetState,
    eventDispatcher: UiEventDispatcher<ChartSheetEvent>,
    modifier: Modifier = Modifier,
    instrumentSymbol: InstrumentSymbol = InstrumentSymbol(""),
    symbolName: String = "",
    digits: Int = 0,
    draggable: Boolean = true,
    onClose: () -> Unit = {},
    onHeightChange: (Dp) -> Unit = {},
    orders: ImmutableList<TradingViewOrder> = persistentListOf(),
) {
    // The sheet collapses to a fixed 200 and expands to the height held in state, converted from
    // state.heightDp to Float.
    val sheetState = rememberBottomSheetInPlaceState(collapsedHeight = 200f, expandedHeight = state.heightDp.toFloat())
    val controller = rememberFbs2ChartUiController()
    // The controller receives the chart type on first composition and again on every change of
    // state.type. Picking a type in the chart-type sheet therefore reaches the chart only after
    // the store publishes the new type.
    LaunchedEffect(state.type) {
        controller.setChartType(state.type.toTradingViewChartType())
    }

    var showResolutionList by remember { mutableStateOf(false) }
    // ResolutionSheetShown is dispatched only when the flag turns true. Dismissing sets it false
    // and re-runs the effect, but the check skips dispatching.
    LaunchedEffect(showResolutionList) {
        if (showResolutionList) {
            eventDispatcher.dispatch(ChartSheetUiEvent.ResolutionSheetShown)
        }
    }
    var showChartList by remember { mutableStateOf(false) }
    // Same pattern as the timeframe picker: ChartTypeSheetShown fires once per opening of the
    // chart-type sheet.
    LaunchedEffect(showChartList) {
        if (showChartList) {
            eventDispatcher.dispatch(ChartSheetUiEvent.ChartTypeSheetShown)
        }
    }
    FbsBottomSheetDialog(
        visible = showResolutionList,
        onDismiss = { showResolutionList = false }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 32.dp, bottom = 20.dp),
                text = stringResource(R.string.fbs_2_0_chart_bottomsheet_timeframe_title),
                style = FbsTheme.typography.body,
            )
            // One Cell is built per entry of Resolution.available. A click dispatches
            // ResolutionClicked and closes the picker in the same handler. The success icon marks
            // only the entry equal to state.resolution, so the check moves once the store applies
            // the new resolution.
            Resolution.available.forEach {
                Cell(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .clickable {
                            eventDispatcher.dispatch(ChartSheetUiEvent.ResolutionClicked(it))
                            showResolutionList = false
                        },
                    title = stringResource(
                        when (it) {
                            Resolution.TICK_1 -> R.string.fbs_2_0_toast_general_something_went_wrong
                            Resolution.MINUTE_1 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_1_minute
                            Resolution.MINUTE_5 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_5_minutes
                            Resolution.MINUTE_15 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_15_minutes
                            Resolution.MINUTE_30 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_30_minutes
                            Resolution.MINUTE_60 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_1_hour
                            Resolution.MINUTE_240 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_4_hours
                            Resolution.DAY_1 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_1_day
                            Resolution.WEEK_1 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_1_week
                            Resolution.MONTH_1 -> R.string.fbs_2_0_chart_bottomsheet_timeframe_option_1_month
                        }
                    ),
                    endIcon = if (state.resolution == it) FbsIcons.Success16.painter() else null,
                )
            }
        }
    }
    // A selection is only dispatched to the store; this call does not change showChartList, and
    // the sheet's flag is reset through onDismiss.
    ChartTypesBottomSheet(
        visible = showChartList,
        onDismiss = { showChartList = false },
        chartType = state.type,
        onSelect = { eventDispatcher.dispatch(ChartSheetUiEvent.ChartTypeClicked(it)) }
    )

    // The whole toolbar and chart are shown only when draggable is true.
    FbsBottomSheetInPlace(
        modifier = modifier,
        state = sheetState,
        isVisible = draggable,
    ) {
        val colors = FbsTheme.colors
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 36.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each toolbar item takes weight 1f, so the row's width minus 72dp of horizontal
                // padding is split equally. On a small device the indicator button is dropped and
                // four items share the row; otherwise five do.
                Icon(
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { showChartList = true },
                    painter = painterResource(id = state.type.iconRes),
                    contentDescription = null,
                    tint = colors.iconPrimary,
                )
                // The indicator button calls the chart controller directly, bypassing the store,
                // and appears only when isDeviceSmall() is false.
                if (isDeviceSmall().not()) {
                    Icon(
                        modifier = Modifier
                            .weight(1f)
                            .padding(8.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { controller.insertIndicator() },
                        painter = painterResource(id = R.drawable.ic_chart_indicators),
                        contentDescription = null,
                        tint = colors.iconPrimary,
                    )
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .size(40.dp)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { showResolutionList = true },
                ) {
                    // The label is the current resolution's timeframe string, so it updates once
                    // the store reports a new resolution.
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(id = state.resolution.timeframeLabelRes()),
                        color = colors.iconPrimary,
                        style = FbsTheme.typography.button,
                    )
                }
                // Opens the chart full-screen (the sheet's FullscreenChartClicked)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .size(40.dp)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { eventDispatcher.dispatch(ChartSheetUiEvent.FullscreenChartClicked()) },
                ) {
                    Icon(
                        modifier = Modifier.align(Alignment.Center),
                        painter = painterResource(id = R.drawable.ic_chart_fullscreen),
                        contentDescription = stringResource(R.string.chart_fullscreen),
                        tint = FbsTheme.colors.iconPrimary,
                    )
                }
                // Close calls the caller's onClose directly; no store event is dispatched for it.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .size(40.dp)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onClose),
                ) {
                    Icon(
                        modifier = Modifier.align(Alignment.Center),
                        painter = painterResource(id = R.drawable.ic_chart_close_mini),
                        contentDescription = null,
                        tint = FbsTheme.colors.iconPrimary,
                    )
                }
            }
            Divider(color = FbsTheme.colors.divider)
            // Chart callbacks are wrapped as ChartSheetEvent.TradingViewEventHappened, unlike the
            // toolbar, which sends ChartSheetUiEvent values. The chart receives the resolution
            // from state and the orders passed in by the caller.
            Fbs2LiteChart(
                symbol = instrumentSymbol.value,
                title = symbolName,
                resolution = state.resolution,
                digits = digits,
                chartUiController = controller,
                onEvent = { eventDispatcher.dispatch(ChartSheetEvent.TradingViewEventHappened(it)) },
                modifier = Modifier.fillMaxSize(),
                orders = orders,
            )
        }
    }

    // Keyed on the sheet's current height value, so it runs once at first composition and after
    // each height change. Each run reports the raw value to the store as ChartSizeChanged and the
    // same number as Dp to the caller.
    LaunchedEffect(sheetState.heightState.value) {
        eventDispatcher.dispatch(ChartSheetUiEvent.ChartSizeChanged(sheetState.heightState.value))
        onHeightChange(sheetState.heightState.value.dp)
    }
}

/**
 * Nothing is drawn when enabled is false. Otherwise the text uses the plain string, or the string
 * formatted with symbolName when a name is given.
 */
@Composable
internal fun BoxScope.OpenChartSheetButton(
    enabled: Boolean,
    symbolName: String?,
    onClick: () -> Unit,
) {
    if (enabled) {
        val buttonText = if (symbolName == null) {
            stringResource(R.string.fbs_2_0_instrument_list_button_open_chart)
        } else {
            stringResource(
                R.string.fbs_2_0_instrument_list_button_open_chart_selected,
                symbolName
            )
        }

        // Modifier order matters here. The bottom padding is applied first, so it sits outside the
        // shadow. Shadow, clip, background and border then share the pill shape. clickable comes
        // before the inner 24 by 10 dp padding, so that padding is part of the touch area.
        Text(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 10.dp)
                .shadow(
                    elevation = 5.dp,
                    shape = FbsShapes.pill,
                )
                .clip(FbsShapes.pill)
                .background(FbsTheme.colors.background)
                .border(
                    width = 1.dp,
                    color = FbsTheme.colors.border,
                    shape = FbsShapes.pill,
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 10.dp),
            text = buttonText,
            style = FbsTheme.typography.button,
        )
    }
}

/**
 * Previews Content directly with a default state and a no-op dispatcher, so no view model or store
 * is involved.
 */
@Preview
@Composable
private fun ContentPreview() {
    FbsPreview(false) {
        Content(
            state = ChartSheetState(),
            eventDispatcher = UiEventDispatcher {},
        )
    }
}
