/*
 * Draws the 120dp square tiles of an attachment picker: one tile for an attached file, and one
 * empty tile that starts picking. AttachedFile checks whether the uri points to an image. It then
 * shows either a Glide thumbnail (LoadedImage) or a card with the name and extension
 * (PdfPlaceholder), and lays a remove button over the tile's top-end corner. The Uri overload only
 * wraps the uri in FileUrl.Anonymous and forwards it. All three tiles use the same 8dp top and end
 * padding and 12dp rounded corners, so they line up in a row.
 */
package com.pellaza.documents.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pellaza.documentUtils.utils.getFileExtension
import com.pellaza.documentUtils.utils.isImageFile
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme
import com.skydoves.landscapist.glide.GlideImage
import java.io.File

@Composable
fun AttachedFile(file: FileUrl.Anonymous, onRemove: () -> Unit) {
    val uri = file.uri
    val context = LocalContext.current

    // The Box wraps the padded tile, so the remove icon aligned to TopEnd sits in the 8dp top and
    // end margin and overlaps the tile's corner rather than its content.
    Box(contentAlignment = Alignment.TopStart) {
        if (uri.isImageFile(context)) {
            LoadedImage(file)
        } else {
            PdfPlaceholder(file)
        }
        // Clipping to a circle before clickable keeps the touch ripple round.
        Image(
            painter = painterResource(id = R.drawable.ic_remove_attachment),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clip(CircleShape)
                .clickable { onRemove() }
        )
    }
}

@Composable
fun AttachedFile(uri: Uri, onRemove: () -> Unit) {
    AttachedFile(FileUrl.Anonymous(uri), onRemove)
}

@Composable
fun PdfPlaceholder(file: FileUrl.Anonymous) {
    val uri = file.uri
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(top = 8.dp, end = 8.dp)
            .size(120.dp)
            .background(FbsTheme.colors.fieldBackground, RoundedCornerShape(12.dp))
            .border(BorderStroke(1.dp, FbsTheme.colors.border), shape = RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This weighted Spacer and the one after the extension share the leftover height equally,
        // so the two text lines are centred vertically in the tile.
        Spacer(Modifier.weight(1f))

        // File name without its extension
        val name = if (uri.scheme == "content") {
            DocumentFile.fromSingleUri(context, uri)?.name?.split(".")?.firstOrNull()
        } else {
            val fileName = File(uri.path).name
            val index = fileName.indexOf(".")
            fileName.takeIf { index == -1 } ?: fileName.substring(0, index)
        }
        Text(
            text = name ?: "",
            color = FbsTheme.colors.text,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
        // The extension comes from getFileExtension, not from the name split above, and falls back
        // to an empty string when that returns null.
        Text(
            text = uri.getFileExtension(context) ?: "",
            color = FbsTheme.colors.text,
            fontSize = 12.sp
        )
        Spacer(Modifier.weight(1f))

    }
}

@Composable
fun LoadedImage(file: FileUrl.Anonymous) {
    Box(
        modifier = Modifier
            .padding(top = 8.dp, end = 8.dp)
            .size(120.dp)
            .border(BorderStroke(width = 1.dp, FbsTheme.colors.border), shape = RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // override(400, 400) with centerCrop makes Glide decode a 400 by 400 pixel crop instead of
        // the full image, and the outer clip then trims it to the rounded 120dp square.
        GlideImage(
            imageModel = { file.toModel() },
            modifier = Modifier
                .clipToBounds(),
            requestBuilder = {
                Glide.with(LocalContext.current)
                    .asDrawable()
                    .apply(
                        RequestOptions()
                            .centerCrop()
                            .override(400, 400)
                    )
            },
            loading = {
                Box(
                    modifier = Modifier
                        .background(FbsTheme.colors.loadingBackground)
                        .size(200.dp)
                )
            },
            failure = {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_no_image),
                    contentDescription = null
                )
            }
        )
    }
}

@Composable
fun FileNotAttached(onClick: () -> Unit) {
    // The clip comes before clickable, so the press ripple stays inside the rounded corners.
    Box(
        modifier = Modifier
            .padding(top = 8.dp, end = 8.dp)
            .size(120.dp)
            .background(FbsTheme.colors.fieldBackground, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_add_attachment),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
        )
    }
}
