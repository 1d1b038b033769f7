/*
 * Shows a screen where the user attaches photos of an identity document and asks for a manual
 * check. The destination gets its view model from Hilt and starts its event loop. It forwards each
 * picked file into the store and passes the collected state to the stateless Content.
 * NeedVerification draws the example photos, the attachment row and the request button from that
 * state. Toolbar opens a stop-verification sheet on system back, and all user actions leave as
 * AdvancedVerificationEvent values through onEvent.
 */
package com.dorledor.verification.full.advanced

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar
import com.pellaza.documents.ui.AttachedFile
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.documents.ui.DesignatedDocumentFlow
import com.pellaza.documents.ui.ResultFromPickDocument
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import com.pellaza.documents.ui.FileNotAttached
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.verification.common.StopVerificationBottomSheet
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationEvent
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationState
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationUiEvent

/**
 * Manual proof of identity: photos of the document go to review; the picked photos come back from
 * PickDocumentDestination through [resultState].
 */
@Parcelize
class AdvancedVerificationDestination : RegularDestination, ResultFromPickDocument {

    /**
     * The field is left out of the parcel, so a restored destination starts again at None. It is
     * Compose state, so a result written by the picker makes Content recompose.
     */
    @IgnoredOnParcel
    override val resultState: MutableState<DesignatedDocumentFlow.Result> = mutableStateOf(DesignatedDocumentFlow.Result.None)

    /**
     * Wires the view model to the UI in three parts: a one-time start effect, forwarding of picker
     * results, and state rendering.
     */
    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<AdvancedVerificationViewModel>()
        // Keyed on the view model, so this runs once per instance. ScreenShown must be sent before
        // collect, because collect suspends for as long as the effect lives and no line after it
        // would run.
        LaunchedEffect(viewModel) {
            viewModel.store.send(AdvancedVerificationUiEvent.ScreenShown)
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        val result by resultState
        // Each Picked result is sent as UriWasAdded and then reset to None. The reset stops the
        // same file from being added again. It also changes the key, and the relaunched effect
        // finds None and does nothing.
        LaunchedEffect(result) {
            (result as? DesignatedDocumentFlow.Result.Picked)?.let {
                viewModel.store.send(AdvancedVerificationUiEvent.UriWasAdded(it.uri))
                resultState.value = DesignatedDocumentFlow.Result.None
            }
        }
        // The state is collected only while the lifecycle is at least STARTED.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Passing store::send as the callback keeps the UI functions free of the view model, which
        // is how the preview can call NeedVerification with a plain state.
        Content(state, viewModel.store::send)
    }
}

/**
 * Emits an image, a spacer and a caption with no layout of its own, so they stack inside the
 * caller's Column.
 */
@Composable
fun PhotoDescription(@DrawableRes drawableRes: Int, description: String) {
    Image(
        painter = painterResource(drawableRes),
        contentDescription = null
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = description,
        color = FbsTheme.colors.primary,
        style = FbsTheme.typography.caption
    )
}

/**
 * Stateless screen body: it only reads state and reports events through onEvent.
 */
@Composable
fun Content(state: AdvancedVerificationState, onEvent: (AdvancedVerificationEvent) -> Unit) {
    // Toolbar expects a UiEventDispatcher, so the onEvent lambda is wrapped in an anonymous object
    // that forwards each event unchanged.
    Scaffold(
        topBar = { Toolbar(object : UiEventDispatcher<AdvancedVerificationEvent> { override fun dispatch(event: AdvancedVerificationEvent) = onEvent(event) }) },
        containerColor = FbsTheme.colors.background
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // NeedVerification extends BoxScope so its button can align to the bottom of this Box,
            // over the scrolling column.
            NeedVerification(state, onEvent)
        }
    }
}

@Composable
fun BoxScope.NeedVerification(
    state: AdvancedVerificationState,
    onEvent: (AdvancedVerificationEvent) -> Unit
) {
    val uris = state.verificationDocs
    // The 100dp bottom padding leaves room under the last caption, so the button that floats over
    // the Box bottom does not cover it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 100.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_proof_of_identity_screen_title),
            style = FbsTheme.typography.title,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(
                R.string.fbs_2_0_proof_of_identity_screen_upload_photo_subtitle,
            ),
            style = FbsTheme.typography.subtitle,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // Two fixed-width 140dp tiles show a good example and a bad example, each with a
            // success or fail mark and a caption.
            Column(modifier = Modifier.width(140.dp)) {
                Box(
                    Modifier
                        .width(140.dp)
                        .height(116.dp)
                        .border(
                            width = 1.dp, color = FbsTheme.colors.border,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_verification_photo_clear),
                        contentDescription = null,
                        tint = FbsTheme.colors.primary,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                PhotoDescription(
                    drawableRes = R.drawable.ic_advanced_verification_check_success,
                    description = stringResource(R.string.fbs_2_0_proof_of_identity_screen_good_photo_description)
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.width(140.dp)) {
                Box(
                    Modifier
                        .width(140.dp)
                        .height(116.dp)
                        .border(
                            width = 1.dp, color = FbsTheme.colors.border,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_verification_photo_blur),
                        contentDescription = null,
                        tint = FbsTheme.colors.primary,
                        modifier = Modifier
                            .width(88.dp)
                            .height(58.dp)
                            .align(Alignment.Center)
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                PhotoDescription(
                    drawableRes = R.drawable.ic_advanced_verification_check_fail,
                    description = stringResource(R.string.fbs_2_0_proof_of_identity_screen_bad_photo_description)
                )
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_proof_of_identity_screen_document_pages_description),
            color = FbsTheme.colors.secondary,
            style = FbsTheme.typography.caption,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(start = 16.dp),
        ) {
            // Up to three documents can be attached
            if (uris.size < 3) {
                // The picker tile comes first and appears only while fewer than three files are
                // attached. With two files the row shows the tile and two files. With three files
                // it shows only the files, and ShowPickDocumentScreen can no longer be sent from
                // here.
                FileNotAttached(
                    onClick = {
                        onEvent(
                            AdvancedVerificationUiEvent.ShowPickDocumentScreen
                        )
                    },
                )

                Spacer(modifier = Modifier.width(4.dp))
            }
            // The list is drawn reversed, so the last entry of verificationDocs appears first,
            // next to the picker tile.
            for (uri in uris.reversed()) {
                // Each onRemove lambda captures its own uri, so the removal event names exactly
                // the file whose remove control was tapped.
                AttachedFile(
                    uri = uri,
                    onRemove = {
                        onEvent(
                            AdvancedVerificationUiEvent.UriWasRemoved(
                                uri = uri,
                            )
                        )
                    },
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(
                R.string.fbs_2_0_verification_file_description_jpg,
                10
            ),
            color = FbsTheme.colors.secondary,
            style = FbsTheme.typography.caption,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Text(
            text = stringResource(
                R.string.fbs_2_0_verification_file_description_pdf,
                0.5
            ),
            color = FbsTheme.colors.secondary,
            style = FbsTheme.typography.caption,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
    // The button appears only after at least one file is attached. It stays disabled while
    // state.isVerifying is true, so it cannot be tapped again while that flag is set.
    if (uris.isNotEmpty()) FbsButton(
        text = stringResource(
            R.string.fbs_2_0_proof_of_identity_screen_request_verification_button
        ),
        onClick = {
            onEvent(
                AdvancedVerificationUiEvent.RequestVerificationClicked
            )
        },
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 30.dp),
        enabled = !state.isVerifying,
    )
}

@Composable
fun Toolbar(
    dispatcher: UiEventDispatcher<AdvancedVerificationEvent>,
) {
    FbsCrossBackToolbar(stringResource(R.string.fbs_2_0_full_verification_title))
    // The sheet's visibility lives only in this composable. It is kept with remember, so it
    // survives recomposition but not recreation of the composition. The view model hears about the
    // sheet only through the events below.
    val openStopVerificationBottomSheetDialog = remember { mutableStateOf(false) }
    FbsBottomSheetDialog(
        openStopVerificationBottomSheetDialog.value,
        onDismiss = { openStopVerificationBottomSheetDialog.value = false },
    ) {
        // The sheet gets the same MutableState object that drives FbsBottomSheetDialog, so both
        // work on one visibility flag. Only the stop action turns into an event.
        StopVerificationBottomSheet(
            isVisible = openStopVerificationBottomSheetDialog,
            onStopVerification = {
                dispatcher.dispatch(AdvancedVerificationUiEvent.OnStopVerificationClicked)
            }
        )

    }

    // System back is intercepted here. Instead of leaving the screen, it opens the stop sheet and
    // reports OnStopVerificationDialogShown, so leaving goes through the sheet's stop action.
    BackHandler {
        openStopVerificationBottomSheetDialog.value = true

        dispatcher.dispatch(
            AdvancedVerificationUiEvent.OnStopVerificationDialogShown
        )
    }
}

@Preview
@Composable
private fun NeedVerificationDataPreview() {
    // The Box supplies the BoxScope that NeedVerification needs, and an empty lambda swallows its
    // events.
    FbsPreview(false) {
        Box {
            NeedVerification(AdvancedVerificationState(), {})
        }
    }
}
