/*
 * Shows a screen for confirming a bank card by attaching photos of it and then requesting
 * verification. The destination gets a view model whose default arguments carry the card string.
 * It forwards UI events to the view model's store and passes store effects to the effect handler.
 * It also turns a document picked on another screen into an added-uri event.
 * CardVerificationContent shows a form, an error item or a loader, depending on the store state.
 * The form lists the card requirements, the attached files, and a bottom button whose enabled and
 * loading flags both come from the state's button status.
 */
package com.dorledor.cardVerification.main

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.documents.ui.AttachedFile
import com.pellaza.documents.ui.FileNotAttached
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.documents.ui.DesignatedDocumentFlow
import com.pellaza.documents.ui.ResultFromPickDocument
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.toolbar.FbsToolbar
import com.dorledor.cardVerification.main.mvu.CardVerificationEvent
import com.dorledor.cardVerification.main.mvu.CardVerificationState
import com.dorledor.cardVerification.main.mvu.CardVerificationUiEvent

/**
 * Confirms [card] (null: the card the server waits for) with photos of it; the picked photos
 * come back from PickDocumentDestination through [resultState].
 */
@Parcelize
class CardVerificationDestination(val card: String?) : RegularDestination, ResultFromPickDocument {

    /**
     * Not written to the parcel, so after the destination is restored this starts again at None.
     * The picker writes Picked here, and Content consumes that value and sets it back to None.
     */
    @IgnoredOnParcel
    override val resultState: MutableState<DesignatedDocumentFlow.Result> = mutableStateOf(DesignatedDocumentFlow.Result.None)

    /**
     * Both effects are keyed, so they restart only when their key changes, not on every
     * recomposition.
     */
    @Composable
    override fun Content() {
        // Puts the card under "key_card_to_verify"; a null card passes a null value under that
        // key.
        val viewModel = hiltViewModel<CardVerificationViewModel>(defaultArguments = bundleOf("key_card_to_verify" to card))
        // A new anonymous dispatcher is built on each recomposition, and each one sends straight
        // to the view model's store.
        val dispatcher = object : UiEventDispatcher<CardVerificationEvent> {
            override fun dispatch(event: CardVerificationEvent) = viewModel.store.send(event)
        }
        // ScreenShown has to be sent before collect. Collect suspends this coroutine until the
        // effect flow ends or the effect is cancelled, so any step placed after it would not run
        // before then.
        LaunchedEffect(viewModel) {
            dispatcher.dispatch(CardVerificationUiEvent.ScreenShown)
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        val result by resultState
        // Resetting to None means each Picked value is dispatched once. The reset changes result,
        // which restarts this effect, and the second pass sees None and does nothing.
        LaunchedEffect(result) {
            (result as? DesignatedDocumentFlow.Result.Picked)?.let {
                dispatcher.dispatch(CardVerificationUiEvent.UriWasAdded(it.uri))
                resultState.value = DesignatedDocumentFlow.Result.None
            }
        }
        // State collection follows the lifecycle, so the UI stops reading the state while the
        // screen is below the started state.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // A null card becomes an empty string here, and that string is only used when the error
        // screen retries with Init.
        CardVerificationContent(state, dispatcher, card.orEmpty())
    }
}

/**
 * Holds no state of its own: it renders the given state and sends user actions through the
 * dispatcher. Any state type not handled below renders nothing inside the scaffold.
 */
@Composable
internal fun CardVerificationContent(
    state: CardVerificationState,
    dispatcher: UiEventDispatcher<CardVerificationEvent>,
    displayName: String,
) {
    Scaffold(
        topBar = {
            FbsToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.fbs_2_0_confirm_bank_card_screen_toolbar_title),
            )
        },
        containerColor = FbsTheme.colors.background
    ) { paddingValues ->
        when (state) {
            is CardVerificationState.Data -> {
                CardVerificationDataContent(
                    data = state,
                    dispatcher = dispatcher,
                    paddingValues = paddingValues,
                )
            }
            // Retry sends Init carrying displayName, not ScreenShown.
            CardVerificationState.Error -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    FbsErrorItem(modifier = Modifier.align(Alignment.Center)) {
                        dispatcher.dispatch(CardVerificationEvent.Init(displayName))
                    }
                }
            }
            CardVerificationState.Loading -> {
                FbsFullScreenLoader()
            }

            else -> {}
        }
    }
}

@Composable
private fun CardVerificationDataContent(
    data: CardVerificationState.Data,
    dispatcher: UiEventDispatcher<CardVerificationEvent>,
    paddingValues: PaddingValues,
) {
    // Keeps the last four characters of the card string, or an empty string when it is shorter
    // than four. For example, "1234567812345678" gives "5678" and "123" gives "".
    val displayName = data.cardToVerify.takeIf { it.length >= 4 }?.takeLast(4).orEmpty()
    // The scaffold insets are applied outside the scroll, and the 16dp padding inside it, so the
    // padding scrolls together with the content.
    Column(
        Modifier
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.fbs_2_0_confirm_bank_card_screen_title, displayName),
            style = FbsTheme.typography.headline,
            color = FbsTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(id = R.string.fbs_2_0_confirm_bank_card_screen_description),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The Box sizes itself to the 154x132dp image, so the card text is placed relative to the
        // template image, 26dp in from its right edge.
        Box {
            Image(
                painter = painterResource(id = R.drawable.ic_card_template),
                contentDescription = null,
                modifier = Modifier.size(154.dp, 132.dp),
            )

            // Converting 14dp to sp divides by the font scale, so this text stays the same
            // physical size whatever the user's font scale is, and it fits inside the fixed-size
            // image.
            Text(
                text = data.cardToVerify,
                modifier = Modifier
                    .padding(end = 26.dp)
                    .align(Alignment.CenterEnd),
                color = FbsTheme.colors.primary,
                fontSize = with(LocalDensity.current) { 14.dp.toSp() },
                style = FbsTheme.typography.body,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Each requirement line is prefixed with a bullet character and a space.
        Text(
            text = "\u2022 " + stringResource(id = R.string.fbs_2_card_verification_digits),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "\u2022 " + stringResource(id = R.string.fbs_2_card_verification_expiration_date),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "\u2022 " + stringResource(id = R.string.fbs_2_card_verification_cardholder_name),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "\u2022 " + stringResource(id = R.string.fbs_2_card_verification_cardholder_signature),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(id = R.string.fbs_2_card_verification_security_disclaimer_cvc),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState()),
        ) {
            // The add tile shows only while fewer than two files are attached. With 0 or 1 it is
            // shown; with 2 or more it is hidden, so no further file can be picked from this row.
            if (data.uris.size < 2) {
                FileNotAttached {
                    dispatcher.dispatch(CardVerificationUiEvent.ShowPickDocumentScreen)
                }
                Spacer(
                    modifier = Modifier.size(4.dp)
                )
            }

            // Shows the list in reverse, so for uris [a, b] the row shows b, then a. Removing a
            // file dispatches the uri itself, and the store decides which entry to drop.
            data.uris.reversed().forEach { uri ->
                AttachedFile(
                    uri = uri,
                    onRemove = {
                        dispatcher.dispatch(event = CardVerificationUiEvent.UriWasRemoved(uri))
                    }
                )
                Spacer(
                    modifier = Modifier.size(4.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The string resource is formatted with the fixed integer argument 5.
        Text(
            text = stringResource(
                id = R.string.fbs_2_0_card_verification_file_description,
                5,
            ),
            style = FbsTheme.typography.caption,
            color = FbsTheme.colors.secondary,
        )

        // Leaves space at the end of the column so the last content can scroll out from under the
        // button drawn over it.
        Spacer(modifier = Modifier.height(76.dp))
    }

    // Drawn after the column in the same scaffold content area, so the button sits on top of the
    // scrolling content, anchored to the bottom.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(paddingValues)) {
        // Both flags are read from the same status, so they are never true together. Any status
        // other than Enabled or Loading gives a disabled button with no loader.
        FbsButton(
            text = stringResource(id = R.string.fbs_2_0_proof_of_identity_screen_request_verification_button),
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            enabled = data.buttonStatus == CardVerificationState.ButtonStatus.Enabled,
            loading = data.buttonStatus == CardVerificationState.ButtonStatus.Loading,
            onClick = {
                dispatcher.dispatch(CardVerificationUiEvent.RequestVerificationClicked)
            },
        )
    }
}

/**
 * Renders the form with a Loading button and a single uri, so the add tile still shows. The
 * 10-character card string makes the title show "ksfd", and the dispatcher ignores every event.
 */
@Composable
@Preview
private fun CardVerificationContentPreview() = FbsPreview(false) {
    CardVerificationContent(
        state = CardVerificationState.Data(
            cardToVerify = "lsknflksfd",
            uris = listOf(Uri.parse("content://dowloads/document1.pdf")),
            buttonStatus = CardVerificationState.ButtonStatus.Loading,
        ),
        dispatcher = object : UiEventDispatcher<CardVerificationEvent> { override fun dispatch(event: CardVerificationEvent) {} },
        displayName = "1234",
    )
}
