/*
 * Both pick paths end in onPicked. It writes a Picked result into the resultState of the top
 * regular-stack destination, which is the screen under the sheet, and then pops the sheet. The
 * camera path saves its file path in the view model before launch, because TakePicture reports
 * only success or failure. The FileProvider authority also comes from the view model.
 */
package com.pellaza.documents.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.localBottomSheetNavController
import com.pellaza.core.navigation2.localRegularNavController
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.style.FbsTheme
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * Sheet that picks one document, a camera photo or a file (image or PDF), and hands its uri to the
 * screen below when that screen takes it ([ResultFromPickDocument]).
 */
@Parcelize
class PickDocumentDestination(val title: String? = null) : BottomSheetDestination {

    @Composable
    override fun Content() {
        // Holds selectedPath outside composition, so the path set before launch is still there
        // when the camera result returns.
        val viewModel = hiltViewModel<PickDocumentViewModel>()
        val context = LocalContext.current
        val sheetNavController = localBottomSheetNavController.current
        val regularNavController = localRegularNavController.current
        // A null uri, from a cancelled pick or a photo not taken, still closes the sheet but
        // writes nothing. A top destination that is not a ResultFromPickDocument also gets
        // nothing.
        val onPicked: (Uri?) -> Unit = { uri ->
            if (uri != null) {
                (regularNavController.backstack.entries.lastOrNull()?.destination as? ResultFromPickDocument)
                    ?.resultState?.value = DesignatedDocumentFlow.Result.Picked(uri)
            }
            sheetNavController.pop()
        }
        // taken=false maps to null; on true the uri is rebuilt from the saved path.
        val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
            onPicked(viewModel.selectedPath?.takeIf { taken }?.let {
                FileProvider.getUriForFile(context, viewModel.filesProviderAuthority, File(it))
            })
        }
        val files = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument(), onPicked)
        Column(Modifier.padding(16.dp)) {
            Text(title ?: stringResource(R.string.fbs_2_0_pick_document_title), style = FbsTheme.typography.title)
            // The file goes under cacheDir/documents, named by the current millis. mkdirs runs
            // first, and the path is stored before launch for the camera callback.
            FbsButton(
                text = stringResource(R.string.fbs_2_0_pick_document_camera),
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                onClick = {
                    val file = File(context.cacheDir, "documents/${System.currentTimeMillis()}.jpg")
                    file.parentFile?.mkdirs()
                    viewModel.selectedPath = file.path
                    camera.launch(FileProvider.getUriForFile(context, viewModel.filesProviderAuthority, file))
                },
            )
            // The system picker offers only images and PDFs; a cancelled pick passes null into
            // onPicked.
            FbsButton(
                text = stringResource(R.string.fbs_2_0_pick_document_files),
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                onClick = { files.launch(arrayOf("image/*", "application/pdf")) },
            )
        }
    }
}
