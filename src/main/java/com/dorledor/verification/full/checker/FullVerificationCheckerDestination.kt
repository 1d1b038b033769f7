/*
 * Shows where the user's full verification stands. The destination gets its Hilt view model and
 * passes each store effect to the effect handler, which can send events back into the store. It
 * collects the store state with the lifecycle in mind and hands it, with a dispatcher that sends
 * to the store, to the stateless Content. Content draws a toolbar and then picks one body for the
 * state: a full-screen loader, error content with retry, or a shared status layout for the banned,
 * completed and in-progress states.
 */
package com.dorledor.verification.full.checker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar
import androidx.compose.ui.res.painterResource
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEvent
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerState
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerUiEvent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Where the full (ID) verification stands: completed, in review or banned; otherwise it starts the
 * ID check through the SDK, or the manual upload.
 */
@Parcelize
class FullVerificationCheckerDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<FullVerificationCheckerViewModel>()
        // Keyed on the view model, so effects are collected once per view model instance, and
        // collection is cancelled when this composable leaves composition.
        LaunchedEffect(viewModel) {
            // The callback passed to handleEffect sends any resulting event back into the store,
            // so effects can advance the state.
            viewModel.store.effects.collect { viewModel.effectHandler.handleEffect(it) { event -> viewModel.store.send(event) } }
        }
        // Collection pauses while the lifecycle is below STARTED, so the screen does not recompose
        // in the background.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Adapts store.send to the UI dispatcher interface so Content and its children stay free
        // of view model types and can be previewed.
        Content(state, object : UiEventDispatcher<FullVerificationCheckerEvent> {
            override fun dispatch(event: FullVerificationCheckerEvent) = viewModel.store.send(event)
        })
    }
}

/**
 * Shared layout for the banned, completed and in-progress states: icon, title and description
 * stacked at the top, with a full-width button after a weighted spacer.
 */
@Composable
fun VerificationStatus(
    icon: FbsIcon,
    title: String,
    description: String,
    buttonText: String,
    dispatcher: UiEventDispatcher<FullVerificationCheckerEvent>,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        icon.drawIcon()
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = title, style = FbsTheme.typography.title)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = description, style = FbsTheme.typography.body)
        // Takes whatever vertical space the Column has left, pushing the button below the text
        // toward the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // The click always sends the same ButtonClicked event whichever state is shown, so the
        // event says nothing about the status on screen.
        FbsButton(
            text = buttonText,
            onClick = { dispatcher.dispatch(FullVerificationCheckerUiEvent.ButtonClicked) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders purely from the given state and sends user actions through the dispatcher. The toolbar
 * stays above every state, including loading and error.
 */
@Composable
fun Content(
    state: FullVerificationCheckerState,
    dispatcher: UiEventDispatcher<FullVerificationCheckerEvent>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FbsCrossBackToolbar(stringResource(id = R.string.fbs_2_0_full_verification_title))
        when (state) {
            is FullVerificationCheckerState.Banned -> {
                // Only the banned state carries data: its reason is passed as a format argument
                // into the description string resource.
                VerificationStatus(
                    icon = FbsIcon("verificationBanned100") { painterResource(R.drawable.ic_verification_banned_100_percent) },
                    title = stringResource(R.string.fbs_2_0_full_verification_user_banned_screen_title),
                    description = stringResource(
                        R.string.fbs_2_0_full_verification_user_banned_screen_description,
                        state.reason
                    ),
                    buttonText = stringResource(R.string.fbs_2_0_verification_got_it_button),
                    dispatcher = dispatcher,
                )
            }

            is FullVerificationCheckerState.Completed ->
                VerificationStatus(
                    icon = FbsIcon("verificationSuccess100") { painterResource(R.drawable.ic_verification_success) },
                    title = stringResource(R.string.fbs_2_0_full_verification_completed_screen_title),
                    description = stringResource(R.string.fbs_2_0_full_verification_completed_screen_description),
                    buttonText = stringResource(R.string.fbs_2_0_verification_got_it_button),
                    dispatcher = dispatcher,
                )

            is FullVerificationCheckerState.Error -> {
                // Unlike the status layouts, the error body sends RetryClicked rather than
                // ButtonClicked.
                FbsErrorContent(onClick = {
                    dispatcher.dispatch(FullVerificationCheckerUiEvent.RetryClicked)
                })
            }

            is FullVerificationCheckerState.InProgress ->
                VerificationStatus(
                    icon = FbsIcon("verificationProgress50") { painterResource(R.drawable.ic_verification_in_progress_50_percent) },
                    title = stringResource(R.string.fbs_2_0_full_verification_in_progress_screen_title),
                    description = stringResource(R.string.fbs_2_0_full_verification_in_progress_screen_description),
                    buttonText = stringResource(R.string.fbs_2_0_verification_got_it_button),
                    dispatcher = dispatcher,
                )

            is FullVerificationCheckerState.Loading -> FbsFullScreenLoader()
        }
    }
}

/**
 * Previews the completed layout with a dispatcher that ignores every event.
 */
@Composable
private fun ContentPreview() {
    FbsPreview(false) {
        val state = FullVerificationCheckerState.Completed
        Content(state = state, dispatcher = object : UiEventDispatcher<FullVerificationCheckerEvent> { override fun dispatch(event: FullVerificationCheckerEvent) {} })
    }
}
