/*
 * Shows a bottom sheet that asks the user to confirm creating an account described by a short text
 * summary. The destination hands its account data to a Hilt view model through a default argument
 * bundle. It then renders the store's state and sends UI events back to the store's dispatch.
 * Effects emitted by the store go to the view model's effect handler. The button's enabled and
 * loading flags both come from a single button status.
 */
package com.dorledor.createAccount.confirm

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.dorledor.createAccount.confirm.mvu.handleEffect
import com.pellaza.core.navigation2.BottomSheetDestination
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEvent
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmUiEvent

/**
 * Parcelize lets the destination, together with its account data, be saved and restored with the
 * navigation state.
 */
@Parcelize
class CreateAccountConfirmDestination(private val accountData: CreateAccountConfirmState.CreateAccountConfirmData) : BottomSheetDestination {

    @Composable
    override fun Content() {
        // The account data reaches the view model as a bundle entry under KEY_CREATE_ACCOUNT_DATA,
        // so the key used here and the one the view model reads must stay the same.
        val viewModel: CreateAccountConfirmViewModel = hiltViewModel(defaultArguments = bundleOf(KEY_CREATE_ACCOUNT_DATA to accountData))
        with(viewModel) {
            // Effects are handled only while the lifecycle is at least STARTED
            store.effects.observeWithLifecycle(effectHandler::handleEffect)
            // Each new state collected from the store recomposes the content, and the store's
            // dispatch method is used as the event dispatcher.
            ConfirmContent(store.state.collectAsStateWithLifecycle().value, store::dispatch)
        }
    }

    companion object {
        const val KEY_CREATE_ACCOUNT_DATA = "key_create_account_data"
    }
}

@Preview
@Composable
private fun CreateAccountConfirmPreview() {
    // Sample preview with a filled description, rendered without the FbsPreview wrapper.
    ConfirmContent(
        CreateAccountConfirmState(
            CreateAccountConfirmState.CreateAccountConfirmData(description = "Standard MT5, USD, Leverage 1:200"),
        ),
        {},
    )
}

@Composable
fun ConfirmContent(
    state: CreateAccountConfirmState,
    dispatcher: IEventDispatcher<CreateAccountConfirmEvent>,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.size(32.dp))
        Text(
            text = stringResource(R.string.fbs_2_create_account_confirm_title),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.title,
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = state.data.description,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body,
        )
        Spacer(modifier = Modifier.size(20.dp))
        // Only the Enabled status makes the button clickable, and only Loading shows progress.
        // While Loading, the button is disabled and spinning. Any other status leaves it disabled
        // without a spinner.
        FbsButton(
            text = stringResource(R.string.fbs_2_create_account_confirm_button),
            onClick = { dispatcher.dispatch(CreateAccountConfirmUiEvent.CreateClicked) },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.buttonStatus == CreateAccountConfirmState.ButtonStatus.Enabled,
            loading = state.buttonStatus == CreateAccountConfirmState.ButtonStatus.Loading,
        )
        Spacer(modifier = Modifier.size(24.dp))
    }
}

@Preview
@Composable
private fun ConfirmContentPreview() {
    // Default-state preview with a no-op dispatcher, so clicks do nothing.
    FbsPreview(false) {
        ConfirmContent(
            state = CreateAccountConfirmState(),
            dispatcher = object : IEventDispatcher<CreateAccountConfirmEvent> {
                override fun dispatch(event: CreateAccountConfirmEvent) {}
            },
        )
    }
}
