/*
 * Turns each account-settings event into the next screen state, plus any background commands and
 * one-off effects such as navigation or a toast, without storing anything between calls. Init
 * starts two listeners. Each account update either creates the Data state or refreshes it. When
 * the account id is new, it also starts the certificate, partner-status and extra-data loads,
 * whose result events come back into this same function. Every event except ScreenShown, Init,
 * PartnerStatusUpdated and AccountUpdated requires a Data state and throws through check
 * otherwise, so those events must come after the first AccountUpdated. The swap-free toggle is
 * applied at once and inverted again if the change fails.
 */
package com.dorledor.accountSettings.main.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

/**
 * Has no fields, so one injected instance can serve any number of calls, and each result depends
 * only on the state and event passed in.
 */
class AccountSettingsUpdate @Inject constructor() :
    Update<AccountSettingsState, AccountSettingsEvent, AccountSettingsCommand, AccountSettingsEffect> {

    @Suppress("LongMethod")
    override fun update(
        state: AccountSettingsState,
        event: AccountSettingsEvent
    ): Next<AccountSettingsState, AccountSettingsCommand, AccountSettingsEffect> {
        return when (event) {
            is AccountSettingsUiEvent.ScreenShown -> Next(state)

            is AccountSettingsEvent.Init -> Next(
                state = state,
                commands = listOf(
                    AccountSettingsCommand.ListenAccountUpdates,
                    AccountSettingsCommand.ListenPartnerStatusUpdates
                )
            )

            is AccountSettingsEvent.Refresh -> {
                // check throws IllegalStateException before the first account data arrives. It
                // also smart-casts state to Data so that copy is available. isRefreshing stays
                // true until RefreshDataSuccess clears it.
                check(state is AccountSettingsState.Data)
                Next(
                    state = state.copy(isRefreshing = true),
                    command = AccountSettingsCommand.LoadCommand.RefreshData
                )
            }

            is AccountSettingsEvent.RefreshDataSuccess -> {
                check(state is AccountSettingsState.Data)
                Next(state = state.copy(isRefreshing = false))
            }

            is AccountSettingsEvent.PartnerStatusUpdated -> {
                // Accepted in any state, including before Data exists. It only asks for the status
                // to be reloaded, and the answer returns as GetPartnerStatusSuccess.
                Next(
                    state = state,
                    command = AccountSettingsCommand.LoadCommand.GetPartnerStatus
                )
            }

            is AccountSettingsEvent.AccountUpdated -> {
                // True only when a Data state already holds this same account id. For example, the
                // first update from a non-Data state gives false, and a later update carrying a
                // different id also gives false, so the loads run in both cases.
                val isAccountTheSame = state is AccountSettingsState.Data && state.accountId == event.accountId

                Next(
                    state = if (state is AccountSettingsState.Data) {
                        // Takes every account field from the event except the status badge. Fields
                        // not named here, such as showYouWillBeLoggedOutDialog, isRefreshing,
                        // isSwapFreeLoading and showAttachPartner, keep their current values.
                        state.copy(
                            accountId = event.accountId,
                            // Keep the partner status badge already known for the current state
                            accountCardModel = event.accountCardModel.copy(
                                badges = event.accountCardModel.badges.copy(
                                    statusText = state.accountCardModel.badges.statusText
                                )
                            ),
                            platform = event.platform,
                            login = event.login,
                            server = event.server,
                            serverId = event.serverId,
                            leverage = event.leverage,
                            isSwapFree = event.isSwapFree,
                            showSwapFree = event.showSwapFree,
                            accountToFastSwitch = event.accountToFastSwitch,
                            hasMTPassword = event.hasMTPassword,
                            accountCardButtonText = event.accountCardButtonText.orEmpty(),
                            serverType = event.serverType,
                            accountToFastSwitchIsDemo = event.accountToFastSwitchIsDemo
                        )
                    } else {
                        // The first Data state comes straight from the event, so its badge shows
                        // the event's status text until GetPartnerStatusSuccess replaces it.
                        // Fields not passed here take the constructor's defaults.
                        AccountSettingsState.Data(
                            accountId = event.accountId,
                            accountCardModel = event.accountCardModel,
                            platform = event.platform,
                            login = event.login,
                            server = event.server,
                            serverId = event.serverId,
                            leverage = event.leverage,
                            isSwapFree = event.isSwapFree,
                            showSwapFree = event.showSwapFree,
                            accountToFastSwitch = event.accountToFastSwitch,
                            accountCardButtonText = event.accountCardButtonText.orEmpty(),
                            hasMTPassword = event.hasMTPassword,
                            accountToFastSwitchIsDemo = event.accountToFastSwitchIsDemo,
                            serverType = event.serverType
                        )
                    },
                    commands = if (!isAccountTheSame) {
                        // The three loads are issued for a first or changed account only. Repeated
                        // updates for the same id refresh the fields but fetch nothing.
                        listOf(
                            AccountSettingsCommand.LoadCommand.GetCertificate,
                            AccountSettingsCommand.LoadCommand.GetPartnerStatus,
                            AccountSettingsCommand.LoadCommand.GetExtraData
                        )
                    } else {
                        emptyList()
                    }
                )
            }

            AccountSettingsUiEvent.SwitchAccountClicked -> {
                check(state is AccountSettingsState.Data)
                // Navigation is sent as an effect rather than kept in state, so re-rendering the
                // same state does not navigate again.
                Next(
                    state = state,
                    effect = AccountSettingsEffect.NavigateToAccountList
                )
            }

            AccountSettingsUiEvent.GenerateNewPasswordClicked -> {
                check(state is AccountSettingsState.Data)
                // Without an MT password the user first gets the logged-out warning dialog. With
                // one, the screen goes straight to showing it. Both navigation effects carry the
                // current serverType.
                if (state.hasMTPassword.not()) {
                    Next(
                        state = state.copy(
                            showYouWillBeLoggedOutDialog = true
                        )
                    )
                } else {
                    Next(
                        state = state,
                        effect = AccountSettingsEffect.NavigateToShowMTPassword(
                            serverType = state.serverType
                        )
                    )
                }
            }

            AccountSettingsUiEvent.YouWillBeLoggedOutDialogCloseClicked -> {
                check(state is AccountSettingsState.Data)
                // Closing only hides the dialog and starts no navigation.
                Next(
                    state = state.copy(showYouWillBeLoggedOutDialog = false)
                )
            }

            AccountSettingsUiEvent.YouWillBeLoggedOutDialogOkClicked -> {
                check(state is AccountSettingsState.Data)
                // Hides the dialog in the same step that navigates to password generation, so the
                // dialog is already closed when the user comes back to this screen.
                Next(
                    state = state.copy(showYouWillBeLoggedOutDialog = false),
                    effect = AccountSettingsEffect.NavigateToGenerateMTPassword(
                        serverType = state.serverType
                    )
                )
            }

            AccountSettingsUiEvent.LeverageClicked -> {
                check(state is AccountSettingsState.Data)
                Next(
                    state = state,
                    effect = AccountSettingsEffect.NavigateToChangeLeverage
                )
            }

            AccountSettingsUiEvent.PartnerAttachmentClicked -> {
                check(state is AccountSettingsState.Data)
                Next(
                    state = state,
                    effect = AccountSettingsEffect.NavigateToPartnerAttachment
                )
            }

            is AccountSettingsUiEvent.SwapFreeToggled -> {
                check(state is AccountSettingsState.Data)
                // isSwapFree takes the requested value immediately, and the loading flag stays on
                // until ChangeSwapFree reports SwapFreeSuccess or SwapFreeFail.
                Next(
                    state = state.copy(isSwapFreeLoading = true, isSwapFree = event.enabled),
                    command = AccountSettingsCommand.ChangeSwapFree(event.enabled)
                )
            }

            is AccountSettingsUiEvent.TooltipClicked -> {
                check(state is AccountSettingsState.Data)
                Next(
                    state = state,
                    effect = AccountSettingsEffect.OpenTooltip(
                        title = event.title,
                        description = event.description
                    )
                )
            }

            is AccountSettingsEvent.SwapFreeSuccess -> {
                check(state is AccountSettingsState.Data)
                Next(
                    state = state.copy(isSwapFreeLoading = false)
                )
            }

            is AccountSettingsEvent.SwapFreeFail -> {
                check(state is AccountSettingsState.Data)
                // Rolls back by inverting the current value. For example, a toggle to true
                // followed by a failure leaves isSwapFree false.
                Next(
                    state = state.copy(isSwapFree = !state.isSwapFree, isSwapFreeLoading = false)
                )
            }

            is AccountSettingsEvent.GetCertificateSuccess -> {
                check(state is AccountSettingsState.Data)
                // A certificate result leaves this state unchanged.
                Next(
                    state = state
                )
            }

            is AccountSettingsEvent.GetPartnerStatusSuccess -> {
                check(state is AccountSettingsState.Data)
                // Only the badge's status text is replaced. A null partnerStatus keeps the
                // previous showAttachPartner, so null with a stored true stays true.
                Next(
                    state = state.copy(
                        accountCardModel = state.accountCardModel.copy(
                            badges = state.accountCardModel.badges.copy(
                                statusText = event.statusText
                            )
                        ),
                        showAttachPartner = event.partnerStatus ?: state.showAttachPartner
                    )
                )
            }
            is AccountSettingsEvent.GetDataFail -> {
                check(state is AccountSettingsState.Data)
                // Any load failure reaches the user as a one-shot toast with the event's message,
                // and the state is returned as it was.
                Next(
                    state = state,
                    effect = AccountSettingsEffect.ShowToast(text = event.message)
                )
            }
        }
    }
}
