/*
 * Shows the user's account list. The destination gets a Hilt view model, sends ScreenShown once,
 * passes store effects to the effect handler and renders the collected state. Content wraps the
 * list in a scaffold with a back toolbar, plus a pull-to-refresh whose spinner follows
 * state.showRefresh. AccountListContent draws one card per account and an optional create button.
 * Tapping an unselected, unlocked card sends SelectAccountClicked and puts that card into local
 * state, which the confirmation alert reads. Archived accounts get a restore button instead.
 */
package com.dorledor.accountSettings.accountList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.pa.id.R
import com.pellaza.uikit.account.FbsAccountCard
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.icon.ArrowLeft24
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.ptr.FbsPullToRefreshContainer
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.toolbar.FbsToolbar
import com.dorledor.accounts.models.Account
import com.dorledor.accountSettings.accountList.changeAccount.ChangeAccountConfirmationAlert
import com.dorledor.accountSettings.accountList.mvu.AccountListEvent
import com.dorledor.accountSettings.accountList.mvu.AccountListState
import com.dorledor.accountSettings.accountList.mvu.AccountListUiEvent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/** The user's trading accounts: switch to one, or restore an archived one. */
@Parcelize
object AccountListDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<AccountListViewModel>()
        // Keyed on Unit, the effect runs once when Content enters composition, so recompositions
        // do not resend ScreenShown.
        LaunchedEffect(Unit) { viewModel.store.send(AccountListUiEvent.ScreenShown) }
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handle)
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Passing store::send keeps the stateless overload free of the view model, so the preview
        // can drive it with a no-op lambda.
        Content(state, viewModel.store::send)
    }
}

@Composable
fun Content(state: AccountListState, onEvent: (AccountListEvent) -> Unit) {
    Scaffold(
        topBar = {
            FbsToolbar(
                title = stringResource(id = R.string.fbs_2_0_more_accounts_screen_title),
                startIcon = FbsIcons.ArrowLeft24.painter(),
                startAction = { onEvent(AccountListUiEvent.BackClicked) },
            )
        },
        containerColor = FbsTheme.colors.background,
    ) { contentPadding ->
        FbsPullToRefreshContainer(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            onRefresh = { onEvent(AccountListUiEvent.PullToRefresh) },
            isRefreshing = state.showRefresh,
        ) {
            // The create button is shown here, and showBottomSheet keeps its default false, so
            // dismissing the alert sends no event from this screen.
            AccountListContent(
                state = state,
                withActionButton = true,
                onEvent = onEvent,
            )
        }
    }
}

@Composable
fun AccountListContent(
    state: AccountListState,
    showBottomSheet: Boolean = false,
    withActionButton: Boolean = false,
    onEvent: (AccountListEvent) -> Unit,
) {
    // Holds the card picked for switching, with null meaning no alert. The alert gets the
    // MutableState itself rather than its value, and remember keeps it across recompositions.
    val changeAccountAlert = remember { mutableStateOf<FbsAccountCardModel?>(null) }

    // CloseBottomSheet is sent on dismiss only when the list is hosted with showBottomSheet set.
    ChangeAccountConfirmationAlert(
        accountState = changeAccountAlert,
        onDismiss = {
            if (showBottomSheet) onEvent(AccountListEvent.CloseBottomSheet)
        },
    )

    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
    ) {
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Rows are keyed by card id so each row's state stays with its account when the list
        // changes order. LazyColumn rejects duplicate keys, so ids must be unique.
        items(
            state.accounts.size,
            key = { index ->
                state.accounts[index].accountCardData.id
            },
        ) { index ->
            val accountCard = state.accounts[index]
            val selected = state.selectedAccountId == accountCard.accountCardData.id
            // Locked covers both ARCHIVED and RESTORING. A RESTORING account is locked but not
            // archived, so it gets no button title, yet its button shows loading.
            val locked = accountCard.accountStatus == Account.AccountStatus.ARCHIVED ||
                accountCard.accountStatus == Account.AccountStatus.RESTORING
            val archived = accountCard.accountStatus == Account.AccountStatus.ARCHIVED

            val buttonTitle = if (archived) {
                stringResource(R.string.fbs_2_0_account_settings_switch_account_restore_button)
            } else ""
            // An empty title marks "no button", so every non-archived card gets a no-op click
            // handler. An archived card sends the restore event with its id.
            val onButtonClick: () -> Unit = if (buttonTitle.isNotEmpty()) {
                { onEvent(AccountListUiEvent.RestoreArchivedAccountClicked(accountCard.accountCardData.id)) }
            } else {
                { }
            }

            // A null action means the card cannot be switched to. For example, with
            // selectedAccountId 2, card 2 gets null and an active card 1 gets the handler.
            val onActionClick = if (!selected && !locked) {
                {
                    val account = accountCard.accountCardData
                    onEvent(AccountListUiEvent.SelectAccountClicked())
                    // The event is sent first. Setting the value afterwards opens the confirmation
                    // alert for this card.
                    changeAccountAlert.value = account
                }
            } else {
                null
            }
            FbsAccountCard(
                account = accountCard.accountCardData,
                onActionClick = onActionClick,
                actionSelected = selected,
                isLocked = locked,
                buttonTitle = buttonTitle,
                onButtonClick = onButtonClick,
                isButtonLoading = accountCard.accountStatus == Account.AccountStatus.RESTORING,
            )
            // The 10.dp gap follows every card, including the last, before the optional button.
            Spacer(Modifier.height(10.dp))
        }
        // The action below the accounts: a new account
        if (withActionButton) item {
            FbsButton(
                text = stringResource(R.string.fbs_2_create_account_title),
                onClick = { onEvent(AccountListUiEvent.CreateAccountClicked) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Preview
@Composable
fun ContentPreview() {
    FbsPreview(false) {
        // Renders two mocked accounts with the second selected and no create button.
        AccountListContent(
            state = AccountListState(
                accounts = mapAccounts(mockedAccounts),
                selectedAccountId = mockedAccounts[1].id,
            ),
            onEvent = { },
        )
    }
}

/** Sample accounts for the preview. */
private val mockedAccounts = listOf(Account(id = 1, login = 110214749), Account(id = 2, login = 110214750))

/**
 * Turns domain accounts into list rows, passing the numeric login to the card model as a string
 * and carrying each account's status over unchanged.
 */
private fun mapAccounts(accounts: List<Account>) = accounts.map {
    AccountListState.AccountListData(FbsAccountCardModel(id = it.id, login = it.login.toString()), it.status)
}
