/*
 * Shows the forgot-password screen and wires it to its view model. Content gets the Hilt view
 * model and passes this destination as a default argument, so the view model can read the
 * prefilled email. It then collects the store state, sends each store effect to the effects
 * handler, and wraps store.send in a dispatcher. ForgotPasswordContent only renders the state and
 * reports user input back as UI events. The email field, button label and button availability all
 * come from the store's state.
 */
package com.dorledor.forgotPassword.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbarButton
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.toolbar.FbsCollapsingToolbarScaffold
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordState
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordUiEvent

import kotlinx.coroutines.android.awaitFrame

/**
 * Asks for the email to send the reset link to; [email] fills the field.
 */
@Parcelize
class ForgotPasswordDestination(val email: String = "") : RegularDestination {

    @Composable
    override fun Content() {
        // The destination is put in the bundle under KEY_DESTINATION, which the view model reads
        // from SavedStateHandle and casts back. If this key or type changes, requireNotNull or the
        // cast there throws when the view model is created.
        val viewModel = hiltViewModel<ForgotPasswordViewModel>(
            defaultArguments = bundleOf(ForgotPasswordViewModel.KEY_DESTINATION to this)
        )
        // Every effect the store emits goes to effectsHandler.handleEffect, so navigation or
        // messages triggered by commands reach the UI layer through this one call.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectsHandler::handleEffect)
        val state by viewModel.store.state.collectAsState()
        // Keyed on viewModel so the dispatcher object keeps its identity across recompositions and
        // is rebuilt only if a different view model instance is returned.
        val dispatcher = remember(viewModel) {
            object : UiEventDispatcher<ForgotPasswordUiEvent> {
                override fun dispatch(event: ForgotPasswordUiEvent) = viewModel.store.send(event)
            }
        }
        ForgotPasswordContent(state, dispatcher)
    }
}

/**
 * Stateless rendering: it reads everything from state and reports input only through dispatcher,
 * which is why the preview can drive it with a no-op dispatcher.
 */
@Composable
private fun ForgotPasswordContent(
    state: ForgotPasswordState,
    dispatcher: UiEventDispatcher<ForgotPasswordUiEvent>,
) {
    FbsCollapsingToolbarScaffold(
        title = stringResource(R.string.pa_new_auth_forgot_password_screen_title),
        button = FbsShevronBackToolbarButton,
        containerColor = FbsTheme.colors.background,
    ) { innerPadding ->
        val emailFocus = remember { FocusRequester() }

        Column(
            Modifier
                .padding(innerPadding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(id = R.string.pa_new_auth_forgot_password_description),
                color = FbsTheme.colors.textSecondary,
                style = FbsTheme.typography.body,
            )

            Spacer(modifier = Modifier.height(34.dp))

            // Input longer than 255 characters is dropped, not truncated. For example, pasting 300
            // characters sends no event, and the field keeps showing the previous
            // state.emailValue. A null state.error is passed as an empty string.
            FbsTextField(
                value = state.emailValue,
                onValueChange = {
                    if (it.length <= 255) {
                        dispatcher.dispatch(ForgotPasswordUiEvent.EmailValueChanged(it))
                    }
                },
                modifier = Modifier
                    .focusRequester(emailFocus)
                    .fillMaxWidth(),
                label = stringResource(id = R.string.pa_new_auth_email_field),
                error = state.error ?: "",
                keyboardType = KeyboardType.Email
            )

            // The weighted spacer takes the leftover column height, which pushes the button and
            // its fixed spacers toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            Spacer(modifier = Modifier.height(32.dp))

            // When timerText is set, it is formatted into the countdown label, so a timerText of
            // "0:45" fills that string's argument. The button stays disabled until timerText is
            // null again and no request is loading.
            FbsButton(
                text = state.timerText?.let {
                    stringResource(
                        R.string.fbs_2_0_new_auth_reset_password_in_button,
                        it
                    )
                }
                    ?: stringResource(id = R.string.pa_new_auth_reset_password_button),
                modifier = Modifier.fillMaxWidth(),
                loading = state.isButtonLoading,
                enabled = !state.isButtonLoading && state.timerText == null,
                onClick = {
                    dispatcher.dispatch(ForgotPasswordUiEvent.ResetClicked)
                }
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Keyed on Unit, so focus is requested once when this content enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                // Wait for a frame so the field is attached before requesting focus
                awaitFrame()
                emailFocus.requestFocus()
            }

        }
    }

}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        ForgotPasswordContent(state = ForgotPasswordState(""), dispatcher = object : UiEventDispatcher<ForgotPasswordUiEvent> { override fun dispatch(event: ForgotPasswordUiEvent) {} })
    }
}
