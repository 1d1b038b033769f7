package com.dorledor.auth.emailCorrection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbarButton
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.socials.models.SocialNetworkType
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.textField.debouncedValueChange
import com.pellaza.uikit.toolbar.FbsCollapsingToolbarScaffold
import com.dorledor.auth.common.util.autofill
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEvent
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionState
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionUiEvent

import kotlinx.coroutines.android.awaitFrame
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Asks for an email when the social network gave none; [socialName] is the network signed in with.
 */
@Parcelize
class EmailCorrectionDestination(val country: String?, val socialName: String) : RegularDestination {

    @Composable
    override fun Content() {
        // The destination's country and socialName go in as default arguments under the
        // ViewModel's own key constants, so the ViewModel can read them by those keys.
        val viewModel = hiltViewModel<EmailCorrectionViewModel>(
            defaultArguments = bundleOf(
                EmailCorrectionViewModel.KEY_EMAIL_CORRECTION_COUNTRY to country,
                EmailCorrectionViewModel.KEY_EMAIL_CORRECTION_SOCIAL_NAME to socialName,
            )
        )
        // One-off effects from the store go to the effects handler, and collection is tied to the
        // lifecycle.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectsHandler::handleEffect)
        // Each new state the store emits recomposes the content through the delegated state value.
        val state by viewModel.store.state.collectAsState()
        // The social network name is passed in as the email parameter, which chooses the network
        // wording in the description text.
        EmailCorrectionContent(state, viewModel.store, socialName)
    }
}

/**
 * Stateless screen body: it only renders the given state and reports user actions as events to the
 * dispatcher, so it can be previewed with a fake dispatcher.
 */
@Composable
fun EmailCorrectionContent(
    state: EmailCorrectionState,
    dispatcher: IEventDispatcher<EmailCorrectionEvent>,
    email: String
) {
    // The scaffold supplies content padding for the collapsing toolbar, and the column applies it
    // before adding its own 16dp horizontal inset.
    FbsCollapsingToolbarScaffold(
        title = stringResource(id = R.string.pa_new_auth_enter_email_screen_title),
        button = FbsShevronBackToolbarButton,
        containerColor = FbsTheme.colors.background
    ) { contentPadding ->
        val focusRequester = remember { FocusRequester() }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The inner string resource is inserted as an argument into the description, so only
            // the network name part changes between the two texts.
            Text(
                text = stringResource(
                    id = R.string.pa_new_auth_enter_email_description,
                    stringResource(
                        id = if (email == SocialNetworkType.FACEBOOK.type)
                            R.string.pa_new_auth_enter_email_description_facebook
                        else
                            R.string.pa_new_auth_enter_email_description_google
                    )
                ),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.body
            )
            Spacer(modifier = Modifier.height(34.dp))
            // The field shows state.emailValue, so typed text appears only after the dispatched
            // event updates the state.
            FbsTextField(
                value = state.emailValue,
                onValueChange = debouncedValueChange(
                    onValueChange = { email ->
                        if (email.length <= 255) {
                            dispatcher.dispatch(EmailCorrectionUiEvent.EmailValueChanged(email))
                        }
                    },
                    debouncedOnValueChange = {
                        dispatcher.dispatch(EmailCorrectionUiEvent.EmailEditingFinished)
                    }
                ),
                label = stringResource(id = R.string.pa_new_auth_email_field),
                error = state.error.orEmpty(),
                keyboardType = KeyboardType.Email,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .autofill(
                        autofillTypes = listOf(AutofillType.EmailAddress),
                        onFill = {
                            dispatcher.dispatch(EmailCorrectionUiEvent.EmailValueChanged(it))
                        }
                    )
            )
            // The weighted spacer takes all leftover height, which pushes the save button to the
            // bottom of the screen.
            Spacer(Modifier.weight(1f, true))
            // It keeps a fixed 32dp gap above the button even when the weighted spacer gets no
            // height.
            Spacer(Modifier.height(32.dp))
            // The button's look and enabled state come from state.buttonStatus, and a click only
            // dispatches ProceedClicked.
            FbsButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.pa_new_auth_save_button),
                onClick = {
                    dispatcher.dispatch(EmailCorrectionUiEvent.ProceedClicked)
                },
                status = state.buttonStatus
            )
            Spacer(Modifier.height(32.dp))
            // With Unit as the key, the effect runs once when the column enters composition, not
            // on each recomposition.
            LaunchedEffect(key1 = Unit) {
                // Wait for the first frame so the field is attached before focusing it
                awaitFrame()
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * Preview of the screen with the default state.
 */
@Preview
@Composable
private fun Preview() = FbsPreview(false) {
    EmailCorrectionContent(
        EmailCorrectionState(),
        object : IEventDispatcher<EmailCorrectionEvent> {
            override fun dispatch(event: EmailCorrectionEvent) {
            }
        },
        ""
    )
}
