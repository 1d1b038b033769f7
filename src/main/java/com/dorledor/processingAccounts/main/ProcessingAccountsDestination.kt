/*
 * Renders the screen that loads the user and sets up accounts, showing either a loader with a
 * headline and description or an error with a retry button. The destination gets its view model
 * through Hilt, sends the store's effects to the effect handler and collects the store state into
 * Compose. Content picks a layout from state.showError alone and passes the store on as the
 * dispatcher, so the retry button's TryAgainClick goes back to the same store.
 */
package com.dorledor.processingAccounts.main

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEvent
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsState
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsUiEvent

/**
 * Loads the user and sets up their accounts after a sign-in, then opens the main screen.
 */
@Parcelize
class ProcessingAccountsDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ProcessingAccountsViewModel>()
        // Effects go to the effect handler separately from state, through a collector tied to the
        // screen's lifecycle.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // Delegating to the collected State means each new store state recomposes Content.
        val state by viewModel.store.state.collectAsState()
        Content(state, viewModel.store)
    }
}

/**
 * Draws the error layout into the caller's Box, with the headline centred and the retry button
 * pinned to the bottom; it needs the BoxScope for align.
 */
@Composable
fun showError(
    scope: BoxScope,
    dispatcher: IEventDispatcher<ProcessingAccountsEvent>
) {
    with(scope) {
        Text(
            text = stringResource(id = R.string.fbs_2_0_error_processing_accounts_headline),
            style = FbsTheme.typography.headline,
            color = FbsTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .align(Alignment.Center)
        )
        // The button only dispatches TryAgainClick and holds no retry logic itself.
        FbsButton(
            text = stringResource(id = R.string.pa_new_auth_try_again_button),
            onClick = { dispatcher.dispatch(ProcessingAccountsUiEvent.TryAgainClick) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 34.dp)
                .align(Alignment.BottomCenter),
            appearance = FbsButtonProperty.Appearance.secondaryAppearance
        )
    }
}

/**
 * Centres a column holding the title, the description, a 40 dp gap and a loader; like showError it
 * needs the Box's scope for align.
 */
@Composable
fun showLoading(
    scope: BoxScope,
    title: String,
    description: String
) {
    with(scope) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .align(Alignment.Center)
        ) {
            // The Column already pads 16 dp on each side and each Text adds another 16 dp, so the
            // text sits 32 dp from each edge.
            Text(
                text = title,
                style = FbsTheme.typography.headline,
                color = FbsTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
            Text(
                text = description,
                style = FbsTheme.typography.body,
                color = FbsTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(height = 40.dp))
            FbsLoader()
        }
    }
}

/**
 * Takes state and dispatcher as parameters, so the previews can pass fixed states; the full-size
 * Box gives both layouts the whole screen to align against.
 */
@Composable
fun Content(
    state: ProcessingAccountsState,
    dispatch: IEventDispatcher<ProcessingAccountsEvent>,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // showError false shows the loading layout and true shows the error; no other state field
        // is read here.
        if (state.showError.not()) {
            showLoading(
                this,
                stringResource(R.string.fbs_2_0_processing_accounts_headline),
                stringResource(R.string.fbs_2_0_processing_accounts_description)
            )
        } else {
            showError(this, dispatch)
        }
    }
}

/**
 * Loading branch, with a dispatcher that ignores every event.
 */
@Composable
@Preview
private fun ContentPreview() {
    FbsPreview(false) {
        Content(
            state = ProcessingAccountsState(
                showError = false,
            ),
            dispatch = IEventDispatcher {},
        )
    }
}

/**
 * Error branch; tapping retry does nothing because the dispatcher discards the event.
 */
@Composable
@Preview
private fun ErrorPreview() {
    FbsPreview(false) {
        Content(
            state = ProcessingAccountsState(
                showError = true,
            ),
            dispatch = IEventDispatcher {},
        )
    }
}
