/*
 * Shows the email confirmation screen as a loader, an error with a retry, or a form that offers a
 * new link. The destination gets a Hilt view model, passes itself in as a default argument,
 * collects the store's effects and observes its state. It hands that state and an event dispatcher
 * to the stateless Content, which picks a layout from the state. User actions go back through the
 * dispatcher to store.send, so the text field and the button only show what the store's state
 * holds.
 */
package com.dorledor.verification.email.confirm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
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
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.warning.FbsWarning
import com.pellaza.uikit.warning.FbsWarningProperty
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashUiEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailState

/**
 * Email confirmation: with a [hash] from a link it confirms the email; without one it offers to
 * send a new link. [redirect] is where the link was to lead.
 */
@Parcelize
class ConfirmEmailDestination(val hash: String?, val redirect: String) : RegularDestination {

    @Composable
    override fun Content() {
        // The destination is bundled under "KEY_DESTINATION", so whatever reads hash and redirect
        // back must use this same key.
        val viewModel = hiltViewModel<ConfirmEmailViewModel>(defaultArguments = bundleOf("KEY_DESTINATION" to this))
        // Keyed on the view model, so effect collection starts once per view model instance and is
        // cancelled when this composable leaves composition.
        LaunchedEffect(viewModel) { viewModel.store.effects.collect(viewModel.effectHandler::handleEffect) }
        // Collection pauses while the lifecycle is below STARTED, so state changes made in the
        // background show up on return.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The email is only taken from NeedToSendLink states and is "" for every other state, and
        // the toolbar title is always "". The anonymous dispatcher is rebuilt on each
        // recomposition and forwards every event unchanged to store.send.
        Content(hash, (state as? ConfirmEmailState.NeedToSendLink)?.email.orEmpty(), state, "", object : UiEventDispatcher<ConfirmEmailByHashEvent> {
            override fun dispatch(event: ConfirmEmailByHashEvent) = viewModel.store.send(event)
        })
        viewModel.uiContract.Content()
    }
}

@Suppress("FunctionNaming")
@Composable
internal fun Content(
    hash: String?,
    email: String,
    state: ConfirmEmailState,
    title: String,
    dispatcher: UiEventDispatcher<ConfirmEmailByHashEvent>,
) {
    // Scaffold hands its content lambda PaddingValues (it) that make room for the top bar; each
    // branch below applies them so nothing sits under the toolbar.
    Scaffold(
        topBar = {
            FbsCrossBackToolbar(title)
        }
    ) {
        // Only Loading, NeedToSendLink and Error draw anything; any other state leaves the area
        // below the toolbar empty.
        when (state) {
            ConfirmEmailState.Loading -> {
                Box(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    FbsLoader()
                }
            }

            is ConfirmEmailState.NeedToSendLink -> {
                NeedToSendLink(
                    link = state,
                    email = email,
                    values = it,
                    dispatcher = dispatcher
                )
            }

            ConfirmEmailState.Error -> {
                Box(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Retry sends the destination's hash and the email given to Content. Because
                    // that email is only taken from NeedToSendLink, in the Error state it arrives
                    // as "".
                    FbsErrorItem(
                        onClick = {
                            dispatcher.dispatch(ConfirmEmailByHashUiEvent.RetryClicked(hash, email))
                        }
                    )
                }
            }

            else -> Unit
        }
    }
}

/**
 * Renders the send-new-link form from a NeedToSendLink state; the link's flags choose the top
 * notice, the button label and the button's enabled and loading states.
 */
@Suppress("FunctionNaming")
@Composable
internal fun NeedToSendLink(
    link: ConfirmEmailState.NeedToSendLink,
    email: String,
    values: PaddingValues,
    dispatcher: UiEventDispatcher<ConfirmEmailByHashEvent>
) {
    Column(
        modifier = Modifier
            .padding(values)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )

        // An expired link takes priority over the step label; if neither flag is set, only the
        // spacers stand above the title. The step label fills the resource's two arguments with 2
        // and 2.
        when {
            link.isExpired -> {
                FbsWarning(
                    text = stringResource(R.string.fbs_2_0_confirmation_link_expired_notification),
                    appearance = FbsWarningProperty.Appearance.primaryAppearance()
                )
            }
            link.isStepLabelVisible -> {
                Text(
                    text = stringResource(R.string.fbs_2_0_verification_steps, 2, 2),
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.body
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_confirm_email_screen_title),
            modifier = Modifier.padding(vertical = 12.dp),
            style = FbsTheme.typography.title
        )

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_confirm_email_screen_description),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body
        )

        Spacer(modifier = Modifier.height(34.dp))
        // The field is controlled: it shows link.email and only dispatches EmailValueChanged, so
        // typing appears only once the store emits the new email. A null emailError is passed as
        // "".
        FbsTextField(
            value = link.email,
            label = stringResource(R.string.fbs_2_0_email_field_name),
            error = link.emailError ?: "",
            modifier = Modifier
                .fillMaxWidth(),
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
            onValueChange = { newText ->
                dispatcher.dispatch(ConfirmEmailByHashUiEvent.EmailValueChanged(newText))
            },
            testTag = "email_field"
        )
        // The weighted spacer takes up the Column's leftover height, which pushes the button to
        // the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        // Only a Timer status puts its text into the countdown label; every other status uses the
        // plain label.
        val textForButton = when (val status = link.buttonStatus) {
            is ConfirmEmailState.ButtonStatus.Timer -> stringResource(R.string.fbs_2_0_get_new_link_in_button, status.text)
            else -> stringResource(R.string.fbs_2_0_get_new_link_button)
        }
        // The button is enabled only for Enabled and spins only for Loading, so a Timer or any
        // other status leaves it disabled. A click sends the email parameter, which comes from the
        // same state as link.email.
        FbsButton(
            text = textForButton,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            appearance = FbsButtonProperty.Appearance.secondaryAppearance,
            enabled = link.buttonStatus == ConfirmEmailState.ButtonStatus.Enabled,
            loading = link.buttonStatus == ConfirmEmailState.ButtonStatus.Loading,
            onClick = {
                dispatcher.dispatch(ConfirmEmailByHashUiEvent.GetNewLinkClicked(email))
            }
        )
    }
}
