/*
 * Shows the email entry screen and connects it to its MVU store. The destination gets the view
 * model, sends store effects to the effects handler, and collects store state into
 * `CheckEmailContent`. That composable draws the field and button from the state and sends user
 * actions back to the store as UI events. Text edits become `EmailInputChanged`. The keyboard Done
 * action and the button both send `ContinueClicked`.
 */
package com.dorledor.auth.checkEmail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbarButton
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.textField.requestFocus
import com.pellaza.uikit.toolbar.FbsCollapsingToolbarScaffold
import com.dorledor.auth.checkEmail.mvu.CheckEmailEvent
import com.dorledor.auth.checkEmail.mvu.CheckEmailState
import com.dorledor.auth.checkEmail.mvu.CheckEmailUiEvent
import com.dorledor.auth.common.util.autofill
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The email step: a known email leads to the login, a new one to the sign-up.
 */
@Parcelize
class CheckEmailDestination : RegularDestination {

    @Composable
    override fun Content() {
        // The view model is fetched through the navigation library's Hilt integration, so the same
        // store outlives recompositions of this screen.
        val viewModel = hiltViewModel<CheckEmailViewModel>()
        // Effects are one-off outputs kept apart from state, and the effects handler reacts to
        // each one.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectsHandler::handleEffect)
        // Each state the store emits recomposes the content below.
        val state by viewModel.store.state.collectAsState()
        // The store itself is the dispatcher, so every UI event goes straight into it.
        CheckEmailContent(state, viewModel.store)
    }
}

@Composable
fun CheckEmailContent(
    state: CheckEmailState,
    dispatcher: IEventDispatcher<CheckEmailEvent>
) = FbsCollapsingToolbarScaffold(
    title = stringResource(id = R.string.pa_new_auth_enter_email_screen_title),
    button = FbsShevronBackToolbarButton,
    containerColor = FbsTheme.colors.background
) { innerPadding ->

    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .padding(innerPadding),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(12.dp))
        FbsTextField(
            value = state.inputEmail,
            onValueChange = {
                if (it.length <= 255) {
                    // Edits longer than 255 characters are never dispatched. The state keeps its
                    // old text, so a 300-character paste leaves the field unchanged.
                    dispatcher.dispatch(CheckEmailUiEvent.EmailInputChanged(it))
                }
            },
            label = stringResource(R.string.pa_new_auth_email_field),
            keyboardActions = KeyboardActions {
                // Pressing Done sends the same event as the button, so both paths start the same
                // check.
                dispatcher.dispatch(CheckEmailUiEvent.ContinueClicked)
            },
            error = state.error ?: "",
            modifier = Modifier.requestFocus(true)
                .fillMaxWidth()
                .autofill(
                    listOf(AutofillType.EmailAddress)
                ) { dispatcher.dispatch(CheckEmailUiEvent.EmailInputChanged(it)) },
            testTag = "check_email_field",
            errorTestTag = "error_check_email_field",
            imeAction = ImeAction.Done,
            keyboardType = KeyboardType.Email
        )
        // The weighted spacer takes up the free height and pushes the button to the bottom, while
        // the 32dp spacer keeps a minimum gap when space is tight.
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.height(32.dp))
        // status follows state.buttonStatus, so the button shows progress while the check runs.
        FbsButton(
            text = stringResource(id = R.string.pa_new_auth_proceed_button),
            status = state.buttonStatus,
            onClick = { dispatcher.dispatch(CheckEmailUiEvent.ContinueClicked) },
            modifier = Modifier
                .testTag("check_email_button")
                .fillMaxWidth()
        )
        Spacer(Modifier.height(32.dp))
    }
}

@Preview
@Composable
private fun Preview() = FbsPreview(false) {
    // The preview uses the default state and a dispatcher that ignores every event.
    CheckEmailContent(state = CheckEmailState(), dispatcher = IEventDispatcher {})
}
