/*
 * Downloads a PDF from the destination's url into the app cache, renders every page to a bitmap
 * off the main thread and lists the pages in a scrolling column. The composable holds a nullable
 * Result: null while loading, a failure if the download or rendering threw, otherwise the page
 * images in page order.
 */
package com.dorledor.more.ui.pdfViewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsTheme
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/** A legal document in PDF: downloaded once, its pages drawn one under another. */
@Parcelize
class PdfViewerDestination(val url: String) : RegularDestination {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Keyed on url, so a different url restarts the work. runCatching turns any exception from
        // the network, file or renderer into a failed Result instead of a crash.
        val pages by produceState<Result<List<ImageBitmap>>?>(null, url) {
            value = withContext(Dispatchers.IO) { runCatching { renderPages(context, url) } }
        }
        Scaffold(topBar = pdfViewerTopBar, containerColor = FbsTheme.colors.background) { padding ->
            Box(Modifier.fillMaxSize().padding(padding)) {
                // Copied into a local val because the delegated property cannot be smart-cast
                // across the branches below.
                val result = pages
                when {
                    result == null -> FbsLoader(Modifier.align(Alignment.Center))
                    // A failure takes this branch first, so the getOrThrow below only ever sees a
                    // success.
                    result.isFailure -> FbsErrorItem(Modifier.align(Alignment.Center)) {}
                    else -> LazyColumn(Modifier.fillMaxSize()) {
                        items(result.getOrThrow()) { Image(it, null, Modifier.fillMaxWidth()) }
                    }
                }
            }
        }
    }
}

private fun renderPages(context: Context, url: String): List<ImageBitmap> {
    // The file name is fixed, so every opening writes over the same cached file.
    val file = File(context.cacheDir, "document.pdf")
    // Both streams are closed by use even when the copy throws.
    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    // The descriptor and renderer are closed once all pages are drawn, so only the bitmaps outlive
    // this call. Each page is closed by use before the next is opened, one page at a time as
    // PdfRenderer requires.
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            (0 until renderer.pageCount).map { index ->
                renderer.openPage(index).use { page ->
                    Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888).also {
                        // The bitmap is twice the page's size in points; a 595 by 842 page gives
                        // 1190 by 1684 pixels. The null clip and transform draw the whole page
                        // scaled to fill it.
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }.asImageBitmap()
                }
            }
        }
    }
}
