/*
 * Shows the screen for a rejected identity check and connects it to an MVU store held by a Hilt
 * view model. The destination's Content gets the view model, forwards every UI event to the store
 * through a small dispatcher, and renders whatever state the store exposes. The stateless Content
 * overload picks a layout from that state: the rejection details with a try-again button, an error
 * view with retry, or a full-screen loader. Taps never change the screen directly; they become
 * events, and the screen redraws only when the store emits a new state.
 */
package com.dorledor.verification.reject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.error.FbsErrorContent
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.toolbar.FbsToolbar
import com.dorledor.verification.reject.mvu.RejectVerificationEvent
import com.dorledor.verification.reject.mvu.RejectVerificationState
import com.dorledor.verification.reject.mvu.RejectVerificationUiEvent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The ID check was rejected: the reviewer's reason and a way to try again.
 */
@Parcelize
class RejectVerificationDestination : RegularDestination {

    @Composable
    override fun Content() {
        // The view model, and the store it holds, are reused across recompositions instead of
        // being created on each call.
        val viewModel = hiltViewModel<RejectVerificationViewModel>()
        // The dispatcher holds no state of its own, only the view model reference, so rebuilding
        // it on each recomposition changes nothing.
        val dispatcher = object : UiEventDispatcher<RejectVerificationEvent> {
            override fun dispatch(event: RejectVerificationEvent) = viewModel.store.send(event)
        }
        // Keyed on the view model, so this block runs once per view model instance and is
        // cancelled when the screen leaves composition.
        LaunchedEffect(viewModel) {
            // ScreenShown is sent before collecting because collect suspends for as long as the
            // effect lives; if it were placed after, the event would never be dispatched.
            dispatcher.dispatch(RejectVerificationUiEvent.ScreenShown)
            // Effects reach the handler only while this screen is composed.
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // Collection pauses while the lifecycle is below started, and each new state recomposes
        // the screen with the latest value.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        Content(state, dispatcher)
    }
}

/**
 * Driven only by its arguments, so previews can render any state with a fake dispatcher.
 */
@Composable
internal fun Content(
    state: RejectVerificationState,
    dispatcher: UiEventDispatcher<RejectVerificationEvent>,
) = Scaffold(
    topBar = {
        FbsToolbar(
            title = stringResource(id = R.string.fbs_2_0_verification_toolbar_title),
        )
    },
    containerColor = FbsTheme.colors.background,
) { paddingValues ->
    when (state) {
        is RejectVerificationState.Data -> Column(
            modifier = Modifier.padding(paddingValues).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(10.dp))
            // A null content description marks the banner as decorative for accessibility
            // services.
            Image(painterResource(R.drawable.ic_verification_banned_100_percent), null)
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(id = R.string.fbs_2_0_full_verification_rejected_full_screen_title),
                modifier = Modifier.padding(vertical = 12.dp),
                color = FbsTheme.colors.text,
                style = FbsTheme.typography.headline,
            )
            Spacer(modifier = Modifier.size(8.dp))
            // The reason from the Data state fills the description string's format argument; for
            // example, the preview's "POA is fake" appears inside that sentence.
            Text(
                text = stringResource(
                    id = R.string.fbs_2_0_full_verification_rejected_full_screen_description,
                    state.rejectReason
                ),
                color = FbsTheme.colors.text,
                style = FbsTheme.typography.body,
            )
            // The weighted spacer takes the height the other children leave, which pushes the
            // button to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            FbsButton(
                text = stringResource(id = R.string.fbs_2_0_verification_try_again_button),
                onClick = { dispatcher.dispatch(RejectVerificationUiEvent.TryAgainClicked) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            )
        }

        is RejectVerificationState.Error -> {
            // Retry is a separate event from TryAgainClicked, so the update can treat the two
            // differently.
            FbsErrorContent(
                onClick = { dispatcher.dispatch(RejectVerificationUiEvent.Retry) },
                modifier = Modifier.padding(paddingValues),
            )
        }

        is RejectVerificationState.Loading -> {
            // Loading is the store's initial state, so this loader is what the screen shows first.
            FbsFullScreenLoader(
                modifier = Modifier.padding(paddingValues),
            )
        }

        else -> {}
    }
}

/**
 * Uses a sample rejection reason and a dispatcher that ignores events, so the button does nothing
 * here.
 */
@Composable
internal fun ContentPreview() {
    FbsPreview(false) {
        Content(
            state = RejectVerificationState.Data("POA is fake"),
            dispatcher = object : UiEventDispatcher<RejectVerificationEvent> { override fun dispatch(event: RejectVerificationEvent) {} },
        )
    }
}
