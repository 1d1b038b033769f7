package com.dorledor.financialMetrics.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEvent
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetUiEvent

@Composable
fun MetricsWidget(
    controller: MetricsWidgetController,
    enabled: Boolean,
) = if (LocalInspectionMode.current) {
    Content(
        state = controller.state.collectAsStateWithLifecycle().value,
        dispatcher = MetricsWidgetViewModelHandler(null),
        enabled = controller.viewModel != null,
    )
} else {
    val viewModel = controller.viewModel
    val state = controller.state.collectAsStateWithLifecycle()
    AnimatedVisibility(
        visible = state.value.showWidget,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        Content(
            state = state.value,
            dispatcher = MetricsWidgetViewModelHandler(viewModel),
            enabled = enabled,
        )
    }
}

@Composable
private fun Content(
    state: MetricsWidgetState,
    dispatcher: UiEventDispatcher<MetricsWidgetEvent>,
    enabled: Boolean,
) {
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Parameter(
            title = stringResource(R.string.fbs_2_0_funds_values_floating_pnl),
            subtitle = state.floatingPl,
            parameterId = "pnl",
            dispatcher = dispatcher,
            enabled = enabled,
        ) { visibleState ->
            BottomSheetContent(
                title = stringResource(R.string.fbs_2_0_funds_values_floating_pnl),
                subtitle = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_floating_pnl_description),
                value = state.floatingPl,
                valueColor = if (state.floatingPl.firstOrNull() == '-') FbsTheme.colors.s else FbsTheme.colors.q,
                visibleState = visibleState,
            )
        }
        VerticalDivider()
        Parameter(
            title = stringResource(R.string.fbs_2_0_funds_values_free_margin),
            subtitle = state.freeMargin,
            parameterId = "free margin",
            dispatcher = dispatcher,
            enabled = enabled,
        ) { visibleState ->
            val onAddFunds = remember(dispatcher) {
                {
                    dispatcher.dispatch(MetricsWidgetUiEvent.AddFundsClick)
                }
            }
            BottomSheetContent(
                title = stringResource(R.string.fbs_2_0_funds_values_free_margin),
                subtitle = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_free_margin_description),
                value = state.freeMargin,
                description = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_free_margin_formula),
                visibleState = visibleState,
                onAddFunds = onAddFunds,
            )
        }
        VerticalDivider()
        Parameter(
            title = stringResource(R.string.fbs_2_0_funds_values_equity),
            subtitle = state.equity,
            parameterId = "equity",
            dispatcher = dispatcher,
            enabled = enabled,
        ) { visibleState ->
            BottomSheetContent(
                title = stringResource(R.string.fbs_2_0_funds_values_equity),
                subtitle = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_equity_description),
                value = state.equity,
                visibleState = visibleState,
                description = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_equity_formula),
            )
        }
        VerticalDivider()
        Parameter(
            title = stringResource(R.string.fbs_2_0_funds_values_margin),
            subtitle = state.margin,
            marginLevel = state.marginLevel,
            parameterId = "margin",
            dispatcher = dispatcher,
            enabled = enabled,
        ) { visibleState ->
            val onAddFunds = remember(dispatcher) {
                {
                    dispatcher.dispatch(MetricsWidgetUiEvent.AddFundsClick)
                }
            }
            BottomSheetContent(
                title = stringResource(R.string.fbs_2_0_funds_values_margin),
                subtitle = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_margin_description),
                value = state.margin,
                visibleState = visibleState,
                onAddFunds = onAddFunds,
                content = { MarginLevelGraph(state) },
            )
        }
    }
}

@Composable
private fun RowScope.Parameter(
    title: String,
    subtitle: String,
    marginLevel: Long? = null,
    parameterId: String,
    dispatcher: UiEventDispatcher<MetricsWidgetEvent>,
    enabled: Boolean,
    content: @Composable (visibleState: MutableState<Boolean>) -> Unit,
) {
    // Each Parameter keeps its own sheet flag, so only the tapped metric's sheet opens.
    val visibleState = remember { mutableStateOf(false) }

    // Keyed on the visibility flag, so the event is sent each time the sheet opens. Closing it
    // sends nothing.
    LaunchedEffect(visibleState.value) {
        when (visibleState.value) {
            true -> dispatcher.dispatch(MetricsWidgetUiEvent.ParameterInformationSheetShown(parameterId = parameterId))
            else -> Unit
        }
    }

    Box(
        modifier = Modifier
            .weight(weight = 1f)
            .clickable(enabled = enabled) {
                // When enabled is false, the tap does nothing, so the sheet and its analytics
                // event never happen.
                visibleState.value = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 4.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title is kept to one ellipsised line so the four equal-weight columns keep the
            // same height.
            Text(
                text = title,
                color = FbsTheme.colors.b,
                style = FbsTheme.typography.k,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subtitle,
                color = FbsTheme.colors.a,
                style = FbsTheme.typography.k,
            )
        }
        if (marginLevel != null) {
            // The level is treated as a percentage: 100 fills the bar.
            LinearProgressIndicator(
                progress = marginLevel.toFloat() / 100f,
                color = marginLevelColor(marginLevel),
                trackColor = FbsTheme.colors.d,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(60.dp)
                    .padding(vertical = 4.dp),
                strokeCap = StrokeCap.Round,
            )
        }
    }
    FbsBottomSheetDialog(
        visible = visibleState.value,
        onDismiss = remember { { visibleState.value = false } },
        content = { content(visibleState) },
    )
}

@Composable
fun marginLevelColor(marginLevelValue: Long) = when {
    // These thresholds are the band limits drawn in MarginLevelGraph; change both together.
    marginLevelValue < 20 -> FbsTheme.colors.b
    marginLevelValue < 40 -> FbsTheme.colors.r
    else -> FbsTheme.colors.q
}

@Composable
private fun VerticalDivider() = Box(
    modifier = Modifier
        .fillMaxHeight()
        .padding(vertical = 10.dp)
        .width(1.dp)
        .background(
            color = FbsTheme.colors.d,
            shape = RectangleShape,
        ),
)

@Composable
private fun BottomSheetContent(
    title: String,
    subtitle: String,
    value: String,
    valueColor: Color = FbsTheme.colors.a,
    visibleState: MutableState<Boolean>,
    description: String = "",
    onAddFunds: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) = Column(
    modifier = Modifier.padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = title,
        style = FbsTheme.typography.f,
    )
    // An empty description skips both the text and its spacer, so sheets without a formula have no
    // gap.
    if (description.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = description,
            style = FbsTheme.typography.j,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = subtitle,
        style = FbsTheme.typography.j,
    )
    content()
    Spacer(modifier = Modifier.height(30.dp))
    Text(
        text = value,
        color = valueColor,
        modifier = Modifier.align(Alignment.CenterHorizontally),
        style = FbsTheme.typography.b,
    )
    Spacer(modifier = Modifier.height(60.dp))
    if (onAddFunds != null) {
        // The sheet is closed before the add-funds event is sent, so it is not left open behind
        // the next screen.
        val internalOnAddFunds = remember(visibleState, onAddFunds) {
            {
                visibleState.value = false
                onAddFunds()
            }
        }
          FbsButton(
            text = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_free_margin_button),
            onClick = internalOnAddFunds,
            modifier = Modifier
                .testTag("add_funds")
                .fillMaxWidth(),
        )
    }
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun MarginLevelGraph(state: MetricsWidgetState) {
    // The percentage text is capped at 100 for display and placement. The colour uses the raw
    // level, which gives the same colour because any value of 100 or more is above 40.
    val marginLevelValue = state.marginLevel.coerceAtMost(100)
    val marginLevelColor = marginLevelColor(state.marginLevel)

    Spacer(modifier = Modifier.height(24.dp))

    LayoutOnScale(marginLevelValue) {
        Text(
            color = marginLevelColor,
            text = "$marginLevelValue%",
            style = FbsTheme.typography.f,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The three bars form one scale split at 20 and 40, matching the thresholds in
        // marginLevelColor and the labels placed below. Each bar shows only its own band. Example:
        // a level of 55 fills the first bar (20/20), fills the second (35 capped to 20, /20) and
        // puts the third at 15/60 = 0.25.
        LinearProgressIndicator(
            progress = state.marginLevel.coerceAtMost(20) / 20f,
            color = FbsTheme.colors.b,
            trackColor = FbsTheme.colors.d,
            modifier = Modifier
                .weight(20f)
                .height(8.dp),
            strokeCap = StrokeCap.Round,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Below 20 this progress is negative (10 gives -0.5), so this segment shows empty.
        LinearProgressIndicator(
            progress = (state.marginLevel - 20).coerceAtMost(20) / 20f,
            color = FbsTheme.colors.r,
            trackColor = FbsTheme.colors.d,
            modifier = Modifier
                .weight(20f)
                .height(8.dp),
            strokeCap = StrokeCap.Round,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The weights 20/20/60 make each bar's width match its share of the 0..100 range, so the
        // label positions from LayoutOnScale line up with the segment joins.
        LinearProgressIndicator(
            progress = (state.marginLevel - 40).coerceAtMost(60) / 60f,
            color = FbsTheme.colors.q,
            trackColor = FbsTheme.colors.d,
            modifier = Modifier
                .weight(60f)
                .height(8.dp),
            strokeCap = StrokeCap.Round,
        )
    }

    Spacer(modifier = Modifier.height(3.dp))

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Both labels sit in the same Box at TopStart and are offset separately. They do not push
        // each other, so they can overlap on narrow widths.
        LayoutOnScale(20, bottomSheetStopOutInfo)
        LayoutOnScale(40, bottomSheetMarginCallInfo)
    }
}

// Places the content at the given percentage of the available width, shifted 10dp to the left
// and kept within the bounds.
@Composable
fun LayoutOnScale(
    percent: Long,
    content: @Composable () -> Unit,
) = Layout(content) { measurables, constraints ->
    val placeable = measurables.first().measure(constraints)

    // Example: maxWidth 300px, percent 40 gives scaleWidth 120px; at density 2 the 10dp shift is
    // 20px, so offsetX is 100px. The clamp keeps the whole placeable inside the row, so labels
    // near 0% or 100% stop at the edges instead of moving with the scale.
    val scaleWidth = (constraints.maxWidth * percent.toInt()) / 100
    val widthShift = 10.dp.roundToPx()
    val offsetX = (scaleWidth - widthShift).coerceIn(0, constraints.maxWidth - placeable.width)

    layout(placeable.width, placeable.height) {
        placeable.place(offsetX, 0)
    }
}

@Composable
private fun ContentPreview() = FbsPreview {
    Content(
        state = previewState(),
        dispatcher = MetricsWidgetViewModelHandler(null),
        enabled = true,
    )
}

@Composable
private fun BottomSheetContentPreview() {
    // The animation runs to 101 so the preview also covers levels above 100 and the clamping in
    // MarginLevelGraph.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val preAnimatedValue = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 101f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "",
    )
    val state = MetricsWidgetState(
        margin = "$2.328,41",
        marginLevel = preAnimatedValue.value.toLong(),
    )

    FbsPreview {
        BottomSheetContent(
            title = stringResource(R.string.fbs_2_0_funds_values_margin),
            subtitle = stringResource(R.string.fbs_2_0_money_wiget_bottomsheet_info_margin_description),
            value = state.margin,
            onAddFunds = {},
            visibleState = remember { mutableStateOf(false) },
            content = { MarginLevelGraph(state) },
        )
    }
}
