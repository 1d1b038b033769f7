/*
 * Renders a bottom sheet where the user types a numeric partner id and taps a button to attach.
 * The destination's Content gets the Hilt view model, sends the store's effects to the effect
 * handler, collects the store's state and passes every UI event to the store. The stateless
 * Content draws a title, a description, a text field and a button from that state. Typing sends
 * InputUpdated and the button sends AttachClicked. Focus goes to the field once, when the sheet
 * first composes.
 */
package com.dorledor.accountSettings.attachPartner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentEvent
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentState
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentUiEvent

/** The sheet that attaches the selected account to a partner by the partner's id. */
@Parcelize
class PartnerAttachmentDestination : BottomSheetDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<PartnerAttachmentViewModel>()
        // One-off effects go to the effect handler through observeWithLifecycle, apart from the
        // state stream, so they are not replayed as state.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new state recomposes the sheet.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The lambda turns store.send into an IEventDispatcher, so every event the stateless
        // Content dispatches reaches the store.
        Content(state) { viewModel.store.send(it) }
    }
}

/**
 * Takes state and dispatcher as parameters and holds no view model, which lets the preview pass a
 * fixed state and a no-op dispatcher.
 */
@Composable
internal fun Content(
    state: PartnerAttachmentState,
    dispatcher: IEventDispatcher<PartnerAttachmentEvent>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // remember keeps one FocusRequester across recompositions, so the requester attached to
        // the field is the same one the LaunchedEffect below asks for focus.
        val focusRequester = remember { FocusRequester() }

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(R.string.fbs_2_0_account_settings_partner_attachment_title),
            color = FbsTheme.colors.text,
            style = FbsTheme.typography.title
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.fbs_2_0_account_settings_partner_attachment_description),
            color = FbsTheme.colors.text,
            style = FbsTheme.typography.body
        )

        Spacer(modifier = Modifier.height(20.dp))

        // A null partnerId is shown as an empty field, and state.error is passed straight to the
        // field.
        FbsTextField(
            value = state.partnerId ?: "",
            onValueChange = { newValue ->
                // Input is ignored while a request is in progress
                if (!state.loading) dispatcher.dispatch(PartnerAttachmentUiEvent.InputUpdated(newValue))
            },
            modifier = Modifier.focusRequester(focusRequester),
            placeholder = stringResource(R.string.fbs_2_0_account_settings_partner_attachment_field_placeholder),
            error = state.error,
            imeAction = ImeAction.Done,
            keyboardType = KeyboardType.Number,
        )

        Spacer(modifier = Modifier.height(56.dp))

        // The button is enabled only when partnerId is neither null nor empty, so both null and ""
        // disable it. Its click is not checked against loading here; only typing is.
        FbsButton(
            text = stringResource(R.string.fbs_2_0_account_settings_partner_attachment_button),
            onClick = {
                dispatcher.dispatch(PartnerAttachmentUiEvent.AttachClicked)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            loading = state.loading,
            enabled = !state.partnerId.isNullOrEmpty(),
        )

        // With the Unit key the effect runs once, when Content enters composition, and not on
        // recompositions. It runs after composition, so the field already carries its
        // focusRequester modifier.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun ContentPreview() {
    // Previews the default PartnerAttachmentState with a dispatcher that drops every event.
    FbsPreview(false) {
        Content(
            state = PartnerAttachmentState(),
            dispatcher = IEventDispatcher<PartnerAttachmentEvent> { }
        )
    }
}
