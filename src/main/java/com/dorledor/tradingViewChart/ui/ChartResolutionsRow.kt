/*
 * Renders a horizontally scrolling row of resolution labels. The label equal to the current
 * resolution is drawn as a highlighted, non-clickable chip, and every other label is clickable and
 * passes its resolution to onClick. The row's left and right edges are faded by masking the drawn
 * content with a gradient. The preview shows the row with every entry and the one-minute
 * resolution selected.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
internal fun ChartResolutionsRow(
    resolution: TradingViewConfiguration.Resolution,
    resolutions: ImmutableList<TradingViewConfiguration.Resolution>,
    onClick: (TradingViewConfiguration.Resolution) -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 34.dp,
    width: Dp = 40.dp
) {
    // An Int argument is a percentage, so each corner is rounded by 8 percent of the shape's size.
    val shape = remember { RoundedCornerShape(8) }
    // Mask that fades the row's content out towards its left and right edges
    val edgeFadeBrush = remember {
        // An infinite end x resolves to the drawing area's full width. For a 400 px row the
        // content fades in over the first 20 px and out over the last 20 px.
        Brush.linearGradient(
            0f to Color.Transparent,
            0.05f to Color.Black,
            0.95f to Color.Black,
            1f to Color.Transparent,
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
        )
    }

    // An alpha just under 1 forces an offscreen layer, so DstIn masks only the row's own pixels.
    // At full alpha the mask could also blend with whatever lies behind the row.
    LazyRow(
        modifier = modifier.graphicsLayer { alpha = 0.99f }.drawWithContent {
            drawContent()
            // The mask is drawn after the content, so DstIn keeps content pixels only where the
            // brush is opaque.
            drawRect(
                brush = edgeFadeBrush,
                blendMode = BlendMode.DstIn
            )
        },
    ) {
        // A 4 dp spacer follows each label, so the last one gets 4 + 6 = 10 dp of trailing space,
        // matching this leading 10 dp.
        item { Spacer(Modifier.width(10.dp)) }

        resolutions.forEach {
            // Selection uses equality, so if resolution is not in the list, no label is
            // highlighted and all are clickable.
            if (it == resolution) {
                item {
                    Text(
                        text = stringResource(it.timeframeLabelRes()),
                        modifier = Modifier
                            .background(FbsTheme.colors.chip, shape)
                            .size(width = width, height = height)
                            .wrapContentSize(),
                        color = FbsTheme.colors.selectedText,
                        textAlign = TextAlign.Center,
                        style = FbsTheme.typography.selectedStyle
                    )
                }
            } else {
                // Clipping before clickable keeps the press ripple inside the rounded shape.
                item {
                    Text(
                        text = stringResource(it.timeframeLabelRes()),
                        modifier = Modifier
                            .clip(shape)
                            .clickable {
                                onClick(it)
                            }
                            .size(width = width, height = height)
                            .wrapContentSize(),
                        color = FbsTheme.colors.unselectedText,
                        textAlign = TextAlign.Center,
                        style = FbsTheme.typography.unselectedStyle
                    )
                }
            }
            item { Spacer(Modifier.width(4.dp)) }
        }

        item { Spacer(Modifier.width(6.dp)) }
    }
}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        ChartResolutionsRow(
            resolution = TradingViewConfiguration.Resolution.MINUTE_1,
            resolutions = TradingViewConfiguration.Resolution.entries.toImmutableList(),
            onClick = {}
        )
    }
}
