/*
 * Composables for a scaffold whose top bar stacks a small toolbar above a large title that
 * collapses as the content scrolls. FbsCollapsingToolbarScaffold creates one CollapsingConnection,
 * installs it as the Scaffold's nested-scroll connection and passes it to CollapsingTitle. Each
 * time the title is measured, it stores its full height in offsetLimit and shrinks by the
 * connection's offset. The scaffold shows the small toolbar title once offset reaches that limit.
 * ScrollContent is a fixed column of text rows.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package com.pellaza.uikit.toolbar

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import kotlin.math.roundToInt

import com.pellaza.uikit.R
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsTheme

/**
 * Icon and click defaults come from button only when its position matches: START fills the
 * navigation slot, END fills the action slot, and the other slot gets no icon and emptyAction;
 * explicit arguments replace these defaults.
 */
@Composable
fun FbsCollapsingToolbarScaffold(
    title: String,
    modifier: Modifier = Modifier,
    button: ToolbarButton? = null,
    navigationIcon: Painter? = button?.takeIf { button.position == ToolbarPosition.START }?.icon?.painter(),
    onNavigationClick: () -> Unit = button?.takeIf { button.position == ToolbarPosition.START }?.rememberClickAction() ?: emptyAction,
    actionIcon: Painter? = button?.takeIf { button.position == ToolbarPosition.END }?.icon?.painter(),
    onActionClick: () -> Unit = button?.takeIf { button.position == ToolbarPosition.END }?.rememberClickAction() ?: emptyAction,
    scrollableState: ScrollableState? = null,
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    fabPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable CollapsingToolbarScope.(PaddingValues) -> Unit,
) {
    val defaultFlingBehavior = ScrollableDefaults.flingBehavior()
    // Keyed on both fling behavior and scrollable state, so changing either creates a new
    // connection with fresh offset state.
    val fbsConnection = remember(defaultFlingBehavior, scrollableState) { CollapsingConnection(scrollableState, defaultFlingBehavior) }
    // derivedStateOf recomposes readers only when the comparison flips; with a 48 px limit, an
    // offset of 47 gives false and 48 gives true.
    val smallTitleVisible by remember(fbsConnection) { derivedStateOf { fbsConnection.offset.floatValue >= fbsConnection.offsetLimit.floatValue } }

    // Content runs with the connection as its receiver, which gives it the CollapsingToolbarScope.
    Scaffold(
        content = { fbsConnection.content(it) },
        modifier = modifier
            .nestedScroll(fbsConnection),
        topBar = {
            Column(modifier = Modifier) {
                // The toolbar's title is made visible only once the large title below has fully
                // collapsed.
                FbsToolbar(
                    title,
                    Modifier,
                    startIcon = navigationIcon,
                    startAction = onNavigationClick,
                    endIcon = actionIcon,
                    endAction = onActionClick,
                    visible = smallTitleVisible,
                )

                // The title sits in the same column as the toolbar, so its shrinking height also
                // shrinks the top bar and the padding Scaffold passes to content.
                CollapsingTitle(
                    title = title,
                    fbsConnection = fbsConnection
                )
            }
        },
        bottomBar = bottomBar,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = fabPosition,
        snackbarHost = snackbarHost,
        containerColor = containerColor,
        contentColor = contentColor,
        contentWindowInsets = contentWindowInsets,
    )
}

@Composable
fun CollapsingTitle(
    title: String,
    fbsConnection: CollapsingConnection
) {
    val titleStyle = FbsTheme.typography.titleLarge
    val content = @Composable {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = titleStyle
        )
    }

    // Remembered per connection; because measure reads the offset state, a change in offset
    // triggers a new measure pass without recomposing.
    val measurePolicy = remember(fbsConnection) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
                val placeables = measurables.map { it.measure(constraints) }
                val width = placeables.maxOf { it.width }
                val height = placeables.maxOf { it.height }
                // The uncollapsed height is written on every measure, before the offset is
                // applied, so the limit follows changes in text or font size.
                fbsConnection.offsetLimit.floatValue = height.toFloat()
                // With height 48 and offset 20, the layout is 28 high and content is placed 20 up;
                // an offset of 60 is capped to 48, giving zero height.
                val offset = fbsConnection.offset.floatValue.roundToInt().coerceAtMost(height)

                // Shrink the title by the collapsed amount and shift its content up accordingly
                return layout(
                    width,
                    height - offset
                ) {
                    placeables.forEach {
                        it.placeRelative(0, -offset)
                    }
                }
            }
        }
    }

    // Clipping hides the part of the title shifted above the shrunken bounds.
    Layout(content = content, measurePolicy = measurePolicy, modifier = Modifier.clip(RectangleShape))
}

@Composable
fun ScrollContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Thirty rows, giving enough content to scroll.
        repeat(30) {
            Text(text = "item $it")
        }
    }
}
