/*
 * Builds the account settings screen in Compose and the bottom-sheet tooltip that goes with it.
 * The destination's Content gets its view model through Hilt, sends ScreenShown once, passes store
 * effects to the effect handler and collects store state. Loading and Error get a centered loader
 * or error item. Data goes to the top-level Content, which draws a scrollable, pull-to-refresh
 * column of rows. Most taps become events sent straight to the store; the one exception is the
 * account chosen for a fast switch, which is held locally for a confirmation alert.
 */
package com.dorledor.accountSettings.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.account.FbsAccountCard
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.icon.FbsInfoIcon
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.lineItem.ShevronLineItem
import com.pellaza.uikit.lineItem.FbsSwitchLineItem
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.ptr.FbsPullToRefreshContainer
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accountSettings.accountList.changeAccount.ChangeAccountConfirmationAlert
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.accountSettings.main.mvu.AccountSettingsState
import com.dorledor.accountSettings.main.mvu.AccountSettingsUiEvent

import androidx.annotation.StringRes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.loader.FbsLoader
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/** The trading account's settings: its card, platform and MetaTrader password, leverage, swap-free and partner. */
@Parcelize
class AccountSettingsDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<AccountSettingsViewModel>()
        // Keyed on Unit, so ScreenShown is sent once each time this content enters composition,
        // not on every recomposition caused by new state.
        LaunchedEffect(Unit) { viewModel.store.send(AccountSettingsUiEvent.ScreenShown) }
        // Effects are observed only while the lifecycle allows it, so one-off effects are not
        // handled while the screen is in the background.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // A new forwarding object is built on each recomposition; it only calls store.send, so
        // every dispatch from any row ends up in the same store.
        val dispatcher = object : UiEventDispatcher<AccountSettingsEvent> {
            override fun dispatch(event: AccountSettingsEvent) = viewModel.store.send(event)
        }
        // The state is copied into a local so the smart cast to Data holds inside the branch.
        when (val data = state) {
            AccountSettingsState.Loading -> Box(Modifier.fillMaxSize()) { FbsLoader(Modifier.align(Alignment.Center)) }
            is AccountSettingsState.Data -> Content(data, viewModel.uiContract, dispatcher)
            AccountSettingsState.Error -> Error()
        }
    }
}

/** A tooltip of the settings screen: its title and its text. */
@Parcelize
class AccountSettingsTooltipDestination(@StringRes val title: Int, @StringRes val description: Int) : BottomSheetDestination {

    @Composable
    override fun Content() {
        // Title and description are string resource ids, so the bottom sheet only needs two ints.
        // It resolves them in the current locale when it draws.
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(title), style = FbsTheme.typography.title, color = FbsTheme.colors.textPrimary)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(description), style = FbsTheme.typography.body, color = FbsTheme.colors.textPrimary)
        }
    }
}

@Composable
internal fun Content(data: AccountSettingsState.Data, contract: AccountSettingsUiContract, dispatcher: UiEventDispatcher<AccountSettingsEvent>) {
    // Holds the account picked for a fast switch; null means no confirmation is pending. It is
    // remembered across recompositions but not across a configuration change.
    val accountToFastSwitch = remember { mutableStateOf<FbsAccountCardModel?>(null) }

    // Receives the same state holder that the account card's button writes to, so a fast switch
    // shows a confirmation alert before anything is sent to the store.
    ChangeAccountConfirmationAlert(accountToFastSwitch)

    Scaffold(
        topBar = AccountSettingsDestinationComposables.toolbar,
        containerColor = FbsTheme.colors.background
    ) {
        FbsPullToRefreshContainer(
            modifier = Modifier.padding(it).fillMaxSize(),
            isRefreshing = data.isRefreshing,
            onRefresh = { dispatcher.dispatch(AccountSettingsEvent.Refresh) }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                FbsAccountCard(
                    accountCardModel = data.accountCardModel,
                    buttonText = stringResource(
                        id = when {
                            // The button label depends on the fast-switch target. With no target
                            // it is the plain switch label; with a demo target, e.g.
                            // accountToFastSwitchIsDemo = true, it is the switch-to-demo label;
                            // otherwise it is the switch-to-real label.
                            data.accountToFastSwitch == null -> R.string.fbs_2_0_account_settings_switch_primary_account_button
                            data.accountToFastSwitchIsDemo -> R.string.fbs_2_0_account_settings_switch_primary_account_to_demo_button
                            else -> R.string.fbs_2_0_account_settings_switch_primary_account_to_real_button
                        }
                    ),
                    onButtonClick = {
                        data.accountToFastSwitch?.let { accountToFastSwitch.value = it } ?: run {
                            // This branch runs only when there is no fast-switch target. When
                            // there is one, the let stores it in local state and returns Unit, so
                            // the elvis does not fire and nothing is dispatched.
                            dispatcher.dispatch(AccountSettingsUiEvent.SwitchAccountClicked)
                        }
                    },
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Its button sends GenerateNewPasswordClicked, while its label comes from state as
                // accountCardButtonText.
                FbsLargeLineItem(
                    title = data.platform,
                    onButtonClick = {
                        dispatcher.dispatch(AccountSettingsUiEvent.GenerateNewPasswordClicked)
                    },
                    extraContent = {
                        FbsInfoIcon(
                            onClick = {
                                dispatcher.dispatch(AccountSettingsUiEvent.TooltipClicked(
                                    title = R.string.fbs_2_0_trading_platform_info_title,
                                    description = R.string.fbs_2_0_trading_platform_info_description
                                ))
                            }
                        )
                    },
                    buttonText = data.accountCardButtonText,
                ) {
                        // Each TextPair hides itself when its value is empty, so a missing login,
                        // server or server IP takes no space.
                        TextPair(
                            text = stringResource(id = R.string.fbs_2_0_account_settings_mt_login),
                            secondaryText = data.login
                        )

                        TextPair(
                            text = stringResource(id = R.string.fbs_2_0_account_settings_mt_server),
                            secondaryText = data.server
                        )

                        TextPair(
                            text = stringResource(id = R.string.fbs_2_0_account_settings_mt_ip_server),
                            secondaryText = data.serverId
                        )
                }

                // Each optional row brings its own 12 dp spacer, so hidden rows leave no extra
                // gap.
                if (data.showLeverage) {
                    Spacer(modifier = Modifier.height(12.dp))
                    ShevronLineItem(
                        title = stringResource(
                            R.string.fbs_2_0_account_settings_leverage_title,
                            data.leverage
                        ),
                        subtitle = stringResource(R.string.fbs_2_0_account_settings_leverage_description),
                        onClick = { dispatcher.dispatch(AccountSettingsUiEvent.LeverageClicked) },
                        onInfoClick = {
                            dispatcher.dispatch(AccountSettingsUiEvent.TooltipClicked(
                                title = R.string.fbs_2_0_leverage_info_title,
                                description = R.string.fbs_2_0_leverage_info_description
                            ))
                        }
                    )
                }

                if (data.showSwapFree) {
                    Spacer(modifier = Modifier.height(12.dp))
                    // The new value is computed from the current state instead of being taken from
                    // the switch callback. What the switch shows changes only after the store
                    // reports a new isSwapFree.
                    FbsSwitchLineItem(
                        title = stringResource(R.string.fbs_2_0_account_settings_swap_free_title),
                        checked = data.isSwapFree,
                        onCheckedChange = {
                            dispatcher.dispatch(AccountSettingsUiEvent.SwapFreeToggled(!data.isSwapFree))
                            },
                        subtitle = stringResource(R.string.fbs_2_0_account_settings_swap_free_description),
                        isLoading = data.isSwapFreeLoading,
                        onInfoClick = {
                            dispatcher.dispatch(AccountSettingsUiEvent.TooltipClicked(
                                title = R.string.fbs_2_0_swap_free_info_title,
                                description = R.string.fbs_2_0_swap_free_info_description
                            ))
                        }
                    )
                }

                if (data.showAttachPartner) {
                    Spacer(modifier = Modifier.height(12.dp))
                    ShevronLineItem(
                        title = stringResource(R.string.fbs_2_0_account_settings_partner_attachment_title),
                        subtitle = stringResource(R.string.fbs_2_0_account_settings_partner_attachment_description),
                        onClick = { dispatcher.dispatch(AccountSettingsUiEvent.PartnerAttachmentClicked) },
                    )
                }

                // Extra content supplied by the view model's UI contract is placed after the
                // built-in rows and before the bottom spacer.
                contract.Content()

                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }

    // The dialog is drawn outside the Scaffold and is driven only by state. It stays on screen
    // until the store clears showYouWillBeLoggedOutDialog in response to one of the two events.
    if (data.showYouWillBeLoggedOutDialog) {
        YouWillBeLoggedOutDialog(
            onCloseClick = {
                dispatcher.dispatch(AccountSettingsUiEvent.YouWillBeLoggedOutDialogCloseClicked)
            },
            onOkClick = {
                dispatcher.dispatch(AccountSettingsUiEvent.YouWillBeLoggedOutDialogOkClicked)
            }
        )
    }
}

@Composable
internal fun YouWillBeLoggedOutDialog(
    onCloseClick: () -> Unit,
    onOkClick: () -> Unit
) {
    // A tap outside the dialog or the back gesture calls onCloseClick, the same callback as the
    // cancel button, so both ways of dismissing reach the store as one event.
    AlertDialog(
        onDismissRequest = onCloseClick,
        confirmButton = {
            FbsTextButton(
                text = stringResource(R.string.fbs_2_0_general_button_ok),
                onClick = onOkClick
            )
        },
        dismissButton = {
            FbsTextButton(
                text = stringResource(R.string.fbs_2_0_general_button_cancel),
                onClick = onCloseClick
            )
        },
        title = AccountSettingsDestinationComposables.loggedOutDialogTitle,
        text = AccountSettingsDestinationComposables.loggedOutDialogText
    )
}

@Composable
private fun Error(){
    Box(Modifier.fillMaxSize()){
        // The error item is centered on the full screen in place of the whole settings content.
        FbsErrorItem(Modifier.align(Alignment.Center)) {}
    }
}

@Composable
private fun TextPair(text: String, secondaryText: String) {
    // With an empty value the whole row, label included, is left out.
    if (secondaryText.isNotEmpty()){
        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = text,
                color = FbsTheme.colors.primaryText,
                style = FbsTheme.typography.body,
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The 1f weight gives the value all the width left after the label and spacer; with
            // end alignment, long values wrap inside that space and stay flush right.
            Text(
                modifier = Modifier.weight(1f),
                text = secondaryText,
                color = FbsTheme.colors.secondaryText,
                style = FbsTheme.typography.body,
                textAlign = TextAlign.End,
            )
        }
    }
}
