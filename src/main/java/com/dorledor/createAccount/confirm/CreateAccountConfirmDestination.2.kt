package com.dorledor.createAccount.confirm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEvent
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmUiEvent

/**
 * Stateless screen body. Every click goes through the dispatcher, and what is shown comes only
 * from state.
 */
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
        // The description comes from the data set by Init. Before Init, the default state's data
        // is shown.
        Text(
            text = state.data.description,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body,
        )
        Spacer(modifier = Modifier.size(20.dp))
        // Both flags come from one ButtonStatus, so the button is never enabled and loading at
        // once. While Loading, enabled is false.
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
    FbsPreview {
        // The preview uses the default state and a dispatcher that drops every event.
        ConfirmContent(
            state = CreateAccountConfirmState(),
            dispatcher = object : IEventDispatcher<CreateAccountConfirmEvent> {
                override fun dispatch(event: CreateAccountConfirmEvent) {}
            },
        )
    }
}
