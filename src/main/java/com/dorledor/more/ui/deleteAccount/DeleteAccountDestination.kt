/*
 * Renders the account-deletion bottom sheet as one of two panels, chosen by a state value from an
 * MVU store. DeleteAccountDestination gets the view model and hands store effects to the effect
 * handler. It also collects the store's state and passes it, with a dispatch lambda, into
 * DeleteAccountBottomSheetContent. That function picks the warning panel or the result panel by
 * the state's subtype. It maps each panel's single button to a UI event sent back to the store.
 * The preview runs four sample states through the same content function with a dispatch that
 * ignores clicks.
 */
package com.dorledor.more.ui.deleteAccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountState
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountUiEvent

/**
 * Warning panel: its title, description and button label come from string resources. The state's
 * loading flag is passed to the button's loading parameter, which is the only part of this panel
 * that varies with state.
 */
@Composable
internal fun DeleteAccountBottomSheet(
    state: DeleteAccountState.DataWillBeLost,
    onClick: () -> Unit,
) {
    // The column pads only its start edge by 16 dp. The matching 16 dp end inset is applied to the
    // button alone, so the texts can run to the right edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                shape = RectangleShape,
                color = FbsTheme.colors.background2,
            )
            .padding(
                start = 16.dp,
            ),
    ) {
        // Vertical spacing is 32 dp at the top, 8 dp between title and description, 20 dp before
        // the button and 24 dp at the bottom; the result panel repeats the same values.
        Spacer(
            modifier = Modifier
                .height(
                    height = 32.dp,
                ),
        )
        // The padding() call here has no arguments, so it adds zero padding.
        Text(
            text = stringResource(id = R.string.fbs_2_0_account_settings_bottomsheet_delete_profile_title),
            style = FbsTheme.typography.title,
            color = FbsTheme.colors.textMain,
            modifier = Modifier
                .padding(),
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = 8.dp,
                ),
        )
        Text(
            text = stringResource(id = R.string.fbs_2_0_account_settings_bottomsheet_delete_profile_description),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textMain,
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = 20.dp,
                ),
        )
        // onClick is forwarded unchanged; DeleteAccountBottomSheetContent decides which event a
        // click sends.
        FbsButton(
            onClick = onClick,
            text = stringResource(
                id = R.string.fbs_2_0_account_settings_bottomsheet_delete_profile_button,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    end = 16.dp,
                )
            ,
            loading = state.loading,
        )

        Spacer(
            modifier = Modifier
                .height(
                    height = 24.dp,
                ),
        )
    }
}

/**
 * Result panel: the title and body are taken from the state's message and description, so they
 * show whatever text the store put into the state. Only the button label is a fixed resource.
 */
@Composable
internal fun DeleteAccountResultBottomSheet(
    state: DeleteAccountState.DeleteAccountResult,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                shape = RectangleShape,
                color = FbsTheme.colors.background2,
            )
            .padding(
                start = 16.dp,
            ),
    ) {
        Spacer(
            modifier = Modifier
                .height(
                    height = 32.dp,
                ),
        )
        Text(
            text = state.message,
            style = FbsTheme.typography.title,
            color = FbsTheme.colors.textMain,
            modifier = Modifier
                .padding(),
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = 8.dp,
                ),
        )
        Text(
            text = state.description,
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textMain,
        )
        Spacer(
            modifier = Modifier
                .height(
                    height = 20.dp,
                ),
        )
        // No loading argument is passed here, so the button uses FbsButton's default for it.
        FbsButton(
            onClick = onClick,
            text = stringResource(id = R.string.fbs_2_0_general_got_it_button),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    end = 16.dp,
                ),
        )

        Spacer(
            modifier = Modifier
                .height(
                    height = 24.dp,
                ),
        )
    }
}

/** Deleting the account: a warning that the data will be lost, then what the backend answered. */
@Parcelize
class DeleteAccountDestination : BottomSheetDestination {

    @Composable
    override fun Content() {
        // The view model is obtained through Hilt, and its store drives everything below.
        val viewModel = hiltViewModel<DeleteAccountViewModel>()
        // One-off effects are delivered to effectHandler.handleEffect on a separate path from
        // state, so they never appear in the rendered state.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // The state is collected with collectAsStateWithLifecycle, which gathers values only while
        // the lifecycle is at least STARTED. Each new state recomposes the sheet.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Every UI event from the panels goes straight to store.send.
        DeleteAccountBottomSheetContent(state) { viewModel.store.send(it) }
    }
}

@Composable
internal fun DeleteAccountBottomSheetContent(
    state: DeleteAccountState,
    dispatch: (DeleteAccountUiEvent) -> Unit,
) {
    // The when picks a panel by the state's subtype. Any other subtype falls to the else branch
    // and draws nothing, leaving the sheet empty.
    when (state) {
        is DeleteAccountState.DataWillBeLost -> {
            DeleteAccountBottomSheet(
                state = state,
                onClick = {
                    dispatch(DeleteAccountUiEvent.RemoveAccountClicked)
                },
            )
        }
        is DeleteAccountState.DeleteAccountResult -> {
            DeleteAccountResultBottomSheet(
                state = state,
                onClick = {
                    dispatch(DeleteAccountUiEvent.DeleteAccountResultGotItClicked)
                },
            )
        }
        else -> {
            /* no-op */
        }
    }
}

/**
 * Renders once for each value from StateProvider, with a dispatch that drops every event.
 */
@Composable
@Preview(showBackground = true)
private fun Preview_DeleteAccountBottomSheet(
    @PreviewParameter(
        provider = StateProvider::class,
    )
    state: DeleteAccountState,
) {
    DeleteAccountBottomSheetContent(
        state = state,
        dispatch = {},
    )
}

/**
 * Four samples: two result messages, plus the warning panel with loading on and off.
 */
private class StateProvider : PreviewParameterProvider<DeleteAccountState> {
    override val values = sequenceOf(
        DeleteAccountState.DeleteAccountResult(
            message = "Check your inbox",
            description = "We emailed you the instructions on deleting your account. They may take a few minutes to arrive.",
        ),
        DeleteAccountState.DataWillBeLost(
            loading = true,
        ),
        DeleteAccountState.DataWillBeLost(
            loading = false,
        ),
        DeleteAccountState.DeleteAccountResult(
            message = "Request limit exceeded",
            description = "You sent the request three times. If you did\u2019t get our emails, contact support or try again tomorrow.",
        ),
    )
}
