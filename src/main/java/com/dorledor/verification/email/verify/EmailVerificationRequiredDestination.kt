/*
 * Shows the screen telling the user a confirmation link was sent to their email, and lets them
 * request a new link. The destination gets a Hilt view model, starts its store with an Init event,
 * and hands store effects to the view model's effect handler. It renders the store's state as a
 * loader, an error item with retry, or the email-unconfirmed layout. User taps become events that
 * go back into the same store.
 */
package com.dorledor.verification.email.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredEvent
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredState
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredUiEvent

/**
 * A confirmation link was sent: the user follows it, or asks for another after a countdown.
 */
@Parcelize
class EmailVerificationRequiredDestination : RegularDestination {

    /**
     * Sets up the store once for each view model and turns its state into UI, so this is the only
     * place events and effects are connected.
     */
    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<EmailVerificationRequiredViewModel>()
        // Keyed on the view model, this block runs again only if the instance changes, and it is
        // cancelled when the destination leaves composition.
        LaunchedEffect(viewModel) {
            // Sent before collecting, because collect suspends for as long as the effect flow
            // keeps emitting, and code placed after it would not run until then.
            viewModel.store.send(EmailVerificationRequiredEvent.Init(retry = false))
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // State is collected only while the lifecycle is at least STARTED, so the UI may lag the
        // store while in the background.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // A fresh dispatcher object is built on every recomposition; it only forwards each event
        // to the store's send.
        Content(state, dispatcher = object : UiEventDispatcher<EmailVerificationRequiredEvent> {
            override fun dispatch(event: EmailVerificationRequiredEvent) = viewModel.store.send(event)
        })
    }
}

/**
 * Chooses one of three layouts from the state. The toolbar stays on top in every case.
 */
@Composable
private fun Content(
    state: EmailVerificationRequiredState,
    retryEnabled: Boolean = false,
    dispatcher: UiEventDispatcher<EmailVerificationRequiredEvent>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FbsShevronBackToolbar("")

        // The when covers Loading, Error and EmailUnconfirmed, and each shows a different
        // full-height body.
        when (state) {
            is EmailVerificationRequiredState.EmailUnconfirmed -> EmailUnconfirmedContent(state, dispatcher)
            is EmailVerificationRequiredState.Error -> Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Tapping the error item dispatches RetryClicked, carrying this function's
                // retryEnabled argument.
                FbsErrorItem(onClick = {
                    dispatcher.dispatch(
                        EmailVerificationRequiredUiEvent.RetryClicked(retryEnabled)
                    )
                })
            }

            is EmailVerificationRequiredState.Loading -> Box(
                Modifier.fillMaxSize()
            ) {
                FbsLoader(Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Lays out the title, the description with the user's email, and a bottom-aligned button for
 * requesting another link.
 */
@Composable
internal fun ColumnScope.EmailUnconfirmedContent(
    state: EmailVerificationRequiredState.EmailUnconfirmed,
    dispatcher: UiEventDispatcher<EmailVerificationRequiredEvent>
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.fbs_2_0_email_confirmation_screen_follow_link_title),
            style = FbsTheme.typography.title
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = stringResource(
                id = R.string.fbs_2_0_email_confirmation_screen_follow_link_description,
                state.email
            ),
            style = FbsTheme.typography.body
        )

        // The weighted spacer takes all leftover height in the inner Column, which pushes the
        // button to the bottom edge.
        Spacer(modifier = Modifier.weight(1f, true))

        // A non-null retryTimer picks the countdown string formatted with that value. With null,
        // the plain button label is used.
        val buttonText = state.retryTimer?.let {
            stringResource(id = R.string.fbs_2_0_get_new_link_in_button, it)
        } ?: stringResource(R.string.fbs_2_0_get_new_link_button)

        // The button is enabled only when no countdown is running and no resend is in progress.
        // For example, a null timer with retryInProgress true gives a disabled button showing its
        // loading state.
        val enable = state.retryTimer == null && !state.retryInProgress
        FbsButton(
            buttonText,
            { dispatcher.dispatch(EmailVerificationRequiredUiEvent.SendAgainClicked) },
            modifier = Modifier.fillMaxWidth(),
            appearance = FbsButtonProperty.Appearance.secondaryAppearance,
            enabled = enable,
            loading = state.retryInProgress,
        )
    }
}

/**
 * Previews the email-unconfirmed layout with a sample address and a dispatcher that ignores every
 * event.
 */
@Preview
@Composable
private fun ContentPreview() {
    FbsPreview(false) {
        Content(
            state = EmailVerificationRequiredState.EmailUnconfirmed("user@inbox.example"),
            dispatcher = object : UiEventDispatcher<EmailVerificationRequiredEvent> { override fun dispatch(event: EmailVerificationRequiredEvent) {} }
        )
    }
}
