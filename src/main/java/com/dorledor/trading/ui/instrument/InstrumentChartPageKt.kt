package com.dorledor.trading.ui.instrument

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import com.dorledor.trading.ui.trade.common.inlineContent
import com.dorledor.tradingViewChart.ui.ChartResolutionsRow
import com.dorledor.tradingViewChart.ui.ChartTypesBottomSheet
import com.dorledor.tradingViewChart.ui.toTradingViewChartType
import com.dorledor.tradingViewChart.ui.Fbs2LiteChart
import com.dorledor.tradingViewChart.ui.rememberFbs2ChartUiController
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

/**
 * Builds the chart tab: the type sheet, the chart, the chart controls, then the price-change and
 * high/low stats, all in one vertically scrolling column.
 */
@Composable
fun ChartPage(
    data: InstrumentState.Data,
    bottomPadding: Dp,
    dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) {
    // Sheet visibility lives only in this composable, not in InstrumentState. Because it uses
    // remember rather than rememberSaveable, it resets to hidden when the activity is recreated.
    var shown by remember { mutableStateOf(false) }

    // Picking a type only dispatches the event; the sheet closes only through onDismiss, which
    // clears the local flag.
    ChartTypesBottomSheet(
        visible = shown,
        onDismiss = { shown = false },
        chartType = data.chartType,
        onSelect = { type ->
            dispatcher.dispatch(InstrumentUiEvent.ChartTypeClicked(type))
        },
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = bottomPadding),
    ) {
        // The controller is remembered, so it stays the same across recompositions. The effect
        // below and the indicator button both drive this one instance.
        val chartUiController = rememberFbs2ChartUiController()

        // Keyed on chartType, so the controller gets the type on first composition and again on
        // each change, not on every recomposition.
        LaunchedEffect(data.chartType) {
            chartUiController.setChartType(data.chartType.toTradingViewChartType())
        }

        // The parent scrolls vertically and so gives unbounded height, which means the chart needs
        // a fixed height. Half the screen is used: an 800 dp tall screen gives a 400 dp chart.
        val scaledHeight = LocalConfiguration.current.screenHeightDp.dp / 2

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledHeight)
                .padding(horizontal = 16.dp)
                .background(FbsTheme.colors.backgroundSecondary),
        ) {
            Fbs2LiteChart(
                data.instrumentName,
                data.title,
                data.resolution,
                data.digits,
                chartUiController,
                onEvent = { dispatcher.dispatch(InstrumentUiEvent.ChartEventHappened(it)) },
                modifier = Modifier.fillMaxSize(),
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Opens the sheet locally and also reports that it was shown. Both happen
                        // on the same tap.
                        shown = true
                        dispatcher.dispatch(InstrumentUiEvent.ChartTypeSheetShown)
                    }
                    .padding(8.dp),
                painter = painterResource(id = data.chartType.iconRes),
                contentDescription = null,
                tint = FbsTheme.colors.iconPrimary,
            )

            // On small devices the indicator button is left out, so the resolutions row gets that
            // width.
            if (!isDeviceSmall()) {
                Spacer(Modifier.width(16.dp))

                Icon(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { chartUiController.insertIndicator() }
                        .padding(8.dp),
                    painter = painterResource(id = R.drawable.ic_chart_indicators),
                    contentDescription = null,
                    tint = FbsTheme.colors.iconPrimary,
                )
            }

            // Weight makes the resolutions row take whatever width the icons leave.
            ChartResolutionsRow(
                data.resolution,
                TradingViewConfiguration.Resolution.resolutions,
                onClick = { resolution ->
                    dispatcher.dispatch(InstrumentUiEvent.ResolutionClicked(resolution)) },
                modifier = Modifier.weight(1f),
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        PriceChangeHistory(data, dispatcher)
    }
}

/**
 * Static high/low bar. progress is a percentage of the bar width, 0 to 100. The low and high
 * labels sit on either side of the bar.
 */
@Composable
fun HighLowIndicator(
    bottomStart: String,
    bottomEnd: String,
    topStart: String,
    progress: Int,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = bottomStart,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
        )

        Spacer(Modifier.width(23.dp))

        val progressColor = FbsTheme.colors.iconPrimary

        Text(
            text = topStart,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(FbsTheme.colors.backgroundTertiary)
                .drawWithContent {
                    val indicatorWidth = 4.dp.toPx()
                    // The marker is 4 dp wide and its start is scaled over width minus the marker,
                    // so at 100 its right edge meets the bar's end. Example in px: width 204,
                    // marker 4, progress 50 gives a start of (200 / 100) * 50 = 100.
                    val indicatorStart = ((size.width - indicatorWidth) / 100) * progress

                    // Draw the indicator
                    drawRect(
                        color = progressColor,
                        topLeft = Offset(indicatorStart, 0f),
                        size = Size(indicatorWidth, size.height)
                    )

                    // Content is drawn after the marker, so the period label stays readable on top
                    // of it.
                    drawContent()
                }
        )

        Spacer(Modifier.width(23.dp))

        Text(
            text = bottomEnd,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
        )
    }
}

/**
 * Animated version of the bar. The Animatable starts at the first progress value, so the first
 * show does not animate; later values animate from wherever the marker is.
 */
@Composable
fun HighLowIndicator(topStart: String, value: InstrumentState.Data.HighLowValue) {
    val initialProgress = value.progress
    val animatable = remember { Animatable(initialProgress) }

    // A new progress value restarts this effect, which cancels any running animation and heads to
    // the new target.
    LaunchedEffect(initialProgress) {
        animatable.animateTo(initialProgress)
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = value.low,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
        )

        Spacer(Modifier.width(23.dp))

        val progressColor = FbsTheme.colors.iconPrimary

        Text(
            text = topStart,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(FbsTheme.colors.backgroundTertiary)
                .drawWithContent {
                    val indicatorWidth = 4.dp.toPx()
                    // The animated value is read inside the draw lambda, so each animation frame
                    // only redraws the bar and does not recompose the row.
                    val progress = animatable.value
                    val indicatorStart = when (progress) {
                        0f -> 0f
                        else -> ((size.width - indicatorWidth) / 100) * progress
                    }

                    // Draw the indicator
                    drawRect(
                        color = progressColor,
                        topLeft = Offset(indicatorStart, 0f),
                        size = Size(indicatorWidth, size.height)
                    )

                    drawContent()
                }
        )

        Spacer(Modifier.width(23.dp))

        Text(
            text = value.high,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun ColumnScope.HighLowIndicatorList(
    data: InstrumentState.Data,
    dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) {
    Spacer(modifier = Modifier.height(16.dp))

    // Loading and Error both reserve at least 193 dp, so swapping between them does not jump the
    // page. Any other LceState shows only the spacer above.
    when (val highLowCandles = data.highLowState) {
        is LceState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 193.dp),
                contentAlignment = Alignment.Center,
            ) {
                FbsLoader()
            }
        }
        is LceState.Content -> {
            Text(
                text = stringResource(id = R.string.fbs_2_0_chart_stats_high_low_title),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.titleMedium,
            )

            Spacer(modifier = Modifier.height(4.dp))

            // The description is formatted with the current quote price.
            Text(
                text = stringResource(id = R.string.fbs_2_0_chart_stats_high_low_description, data.bidChange.price),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.bodyMedium,
            )

            Spacer(modifier = Modifier.height(16.dp))

            HighLowIndicator(
                topStart = stringResource(id = R.string.fbs_2_0_chart_stats_period_1_day),
                value = highLowCandles.value.oneDay,
            )

            Spacer(modifier = Modifier.height(16.dp))

            HighLowIndicator(
                topStart = stringResource(id = R.string.fbs_2_0_chart_stats_period_1_week),
                value = highLowCandles.value.oneWeek,
            )

            Spacer(modifier = Modifier.height(16.dp))

            HighLowIndicator(
                topStart = stringResource(id = R.string.fbs_2_0_chart_stats_period_1_month),
                value = highLowCandles.value.oneMonth,
            )
        }
        is LceState.Error -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 193.dp),
                contentAlignment = Alignment.Center,
            ) {
                FbsErrorItem(
                    title = stringResource(id = R.string.fbs_2_0_chart_stats_high_low_couldnt_load_text),
                    onClick = { dispatcher.dispatch(InstrumentUiEvent.HighLowRetryClicked) },
                )
            }
        }
        else -> Unit
    }
}

/**
 * A ColumnScope extension, so it can only be called inside a Column; it adds its rows directly to
 * that column.
 */
@Composable
fun ColumnScope.PriceChangePerSession(data: InstrumentState.Data) {
    Text(
        text = stringResource(id = R.string.fbs_2_0_chart_stats_price_change_title),
        color = FbsTheme.colors.textPrimary,
        style = FbsTheme.typography.titleMedium,
    )

    Spacer(modifier = Modifier.height(4.dp))

    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
    ) {

        Text(
            text = stringResource(id = R.string.fbs_2_0_chart_stats_price_change_description),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
        )

        Spacer(Modifier.width(4.dp))

        // inlineContent is passed so that any inline placeholders in the annotated change text can
        // render.
        Text(
            text = data.annotatedChange.priceChange,
            color = priceChangeColor(status = data.annotatedChange.status),
            style = FbsTheme.typography.titleSmall,
            inlineContent = inlineContent,
        )
    }

    Spacer(Modifier.height(16.dp))

    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, FbsTheme.colors.stroke, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Three cells with equal weight and dividers between them. Each cell takes a third of the
        // width left over by the dividers.
        PriceChangeText(
            text = stringResource(R.string.fbs_2_0_chart_stats_period_1_day),
            data = data.oneDayPriceChange,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
        )

        VerticalDivider()

        PriceChangeText(
            text = stringResource(R.string.fbs_2_0_chart_stats_period_1_week),
            data = data.oneWeekPriceChange,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
        )

        VerticalDivider()

        PriceChangeText(
            text = stringResource(R.string.fbs_2_0_chart_stats_period_1_month),
            data = data.oneMonthPriceChange,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
        )
    }
}

@Composable
fun PriceChangeHistory(
    data: InstrumentState.Data,
    dispatcher: UiEventDispatcher<InstrumentUiEvent>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        PriceChangePerSession(data)

        HighLowIndicatorList(data, dispatcher)
    }
}

@Composable
fun PriceChangeText(
    text: String,
    data: InstrumentState.Data.AnnotatedPriceChangeData,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodyMedium,
        )

        // With empty change text only the period label shows; the icon and value row are skipped.
        if (data.priceChange.text.isNotEmpty()) {
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // NO_CHANGE has no icon, so the value is shown alone.
                val iconResId = when (data.status) {
                    InstrumentState.Data.PriceChangeStatus.CHANGED_UP -> R.drawable.ic_price_up
                    InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN -> R.drawable.ic_price_down
                    InstrumentState.Data.PriceChangeStatus.NO_CHANGE -> null
                }

                iconResId?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null
                    )
                }

                Text(
                    text = data.priceChange.text,
                    color = priceChangeColor(status = data.status),
                    style = FbsTheme.typography.titleMedium,
                )
            }
        }
    }
}

@Composable
fun VerticalDivider() {
    // The 16 dp padding applies on every side, so the divider takes 33 dp of width and 78 dp of
    // height, with a 1 dp by 46 dp visible line.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .height(46.dp)
            .width(1.dp)
            .background(color = FbsTheme.colors.stroke)
    )
}

/**
 * The when has no else branch, so adding a new status does not compile until it gets a color here.
 */
@Composable
fun priceChangeColor(status: InstrumentState.Data.PriceChangeStatus) = when (status) {
    InstrumentState.Data.PriceChangeStatus.CHANGED_UP -> FbsTheme.colors.positive
    InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN -> FbsTheme.colors.negative
    InstrumentState.Data.PriceChangeStatus.NO_CHANGE -> FbsTheme.colors.textPrimary
}
