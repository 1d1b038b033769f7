/*
 * Compose pieces for an attachment strip. The thumbnail path wraps a Uri in Attachment, picks a
 * border from the media state, and draws the media under a remove icon that sits on the corner.
 * ActionButton draws a plus sign inside a circle on a rounded tile. CenteredColumn is a
 * horizontally scrolling row that holds these pieces, and AttachmentCard opens an attachment when
 * tapped. Colors come from ThemeColors.current.
 */
package com

import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R

@Composable
fun AttachmentThumbnail(
    thumbnailUri: Uri,
    onClickAction: () -> Unit,
    modifier: Modifier,
    defaultSource: IconSource = IconDelegates.info2_28Icon,
    mediaState: ResultKind = ResultKind.Success,
) {
    // onClickAction is passed on unchanged. Through AttachmentContent it becomes the handler of
    // the remove icon, not of the thumbnail body.
    val attachment = Attachment(thumbnailUri)
    AttachmentContent(attachment, modifier, defaultSource, onClickAction, mediaState)
}

@Composable
fun AttachmentContent(
    intent: Attachment,
    modifier: Modifier,
    defaultSource: IconSource,
    onClickAction: () -> Unit,
    mediaState: ResultKind,
) {
    val attachment = intent.uri
    // Only a Success state gets a border, in theme color d at 20% alpha. Any other state yields
    // null, which AttachmentRemoveButton treats as no border.
    val overlayColor = when (mediaState) {
        ResultKind.Success -> ThemeColors.current.d.copy(alpha = 0.2f)
        else -> null
    }

    // The value 16f is used as the corner radius in dp for both the border and the clip, so both
    // follow one rounded outline.
    AttachmentRemoveButton(
        onClickAction, modifier, 16f, overlayColor,
        { MediaLoadStateContent(mediaState, attachment, intent, defaultSource) },
    )
}

@Composable
fun AttachmentRemoveButton(
    onRemove: () -> Unit,
    modifier: Modifier,
    padding: Float,
    color: Color?,
    mediaContent: @Composable BoxScope.() -> Unit,
) {
    val shape = RoundedCornerShape(padding.dp)
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier comes first so its size sets the frame. The border comes before
        // clip and background, so it follows the same rounded shape.
        Box(
            modifier = modifier
                .then(if (color != null) Modifier.border(1.dp, color, shape) else Modifier)
                .clip(shape)
                .background(ThemeColors.current.h)
                .clickable(enabled = false) {},
        ) {
            mediaContent.invoke(this)
        }
        // The icon is aligned TopEnd, then moved 8dp right and 8dp up, so it overhangs the corner.
        // The outer Box adds no clip, so the overhanging part can still show.
        Icon(
            painter = painterResource(R.drawable.ic_remove_attachment),
            contentDescription = null,
            modifier = Modifier
                .offset(x = 8.dp, y = (-8).dp)
                .align(Alignment.TopEnd)
                .clip(CircleShape)
                .background(ThemeColors.current.h, CircleShape)
                .clickable { onRemove() },
            tint = ThemeColors.current.a,
        )
    }
}

@Composable
fun ActionButton(modifier: Modifier, onActionClick: () -> Unit) {
    // The tile has a fixed size from ThumbnailSizes.Default and rounded corners like the
    // thumbnails. Its whole area calls onActionClick, and it holds the plus badge from
    // AttachmentRow.
    Box(
        modifier = modifier
            .then(ThumbnailSizeElement(ThumbnailSizes.Default))
            .clip(RoundedCornerShape(16.dp))
            .background(ThemeColors.current.h)
            .clickable { onActionClick() },
    ) {
        AttachmentRow(this)
    }
}

@Composable
fun CenteredColumn(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // Children go in a row, not a column. The row scrolls horizontally, and spacedBy puts 12dp
    // between the children.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        content()
        // A spacer follows the caller's content. spacedBy also puts a 12dp gap before it, which
        // adds room past the last item when the row is scrolled to the end.
        HorizontalSpacer(8)
    }
}

@Composable
fun AttachmentCard(thumbnaiImg: Attachment) {
    // A tap anywhere on the full-width card calls open() on the attachment.
    ClickableCard(
        onClick = { thumbnaiImg.open() },
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
    ) {
        AttachmentCardContent()
    }
}

@Composable
fun StyledIcon(sizeDp: Float, colorValue: Color, modifier: Modifier) {
    // Draws a plus sign as one vertical and one horizontal line through the canvas center. Each
    // line is sizeDp dp thick, turned into pixels, so 2f gives 2dp at any screen density.
    Canvas(modifier = modifier) {
        val strokeWidth = sizeDp.dp.toPx()
        drawLine(colorValue, Offset(size.width / 2, 0f), Offset(size.width / 2, size.height), strokeWidth)
        drawLine(colorValue, Offset(0f, size.height / 2), Offset(size.width, size.height / 2), strokeWidth)
    }
}

@Composable
fun AttachmentRow(modifier: BoxScope) {
    // The parent's BoxScope gives access to align. The circle spans 60% of the parent's width, and
    // the plus spans 36% of the circle's width, so 0.6 × 0.36 ≈ 22% of the tile's width.
    with(modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .clip(CircleShape)
                .background(ThemeColors.current.g)
                .align(Alignment.Center),
            contentAlignment = Alignment.Center,
        ) {
            StyledIcon(2f, ThemeColors.current.a, Modifier.fillMaxWidth(0.36f))
        }
    }
}
