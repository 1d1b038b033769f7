/*
 * Builds the account settings widget state from the repository's account list and selected
 * account, and answers the init command with a flow of success events. combineState recomputes the
 * state whenever either repository flow emits. handleCommand maps that one shared state flow into
 * events, so the result keeps following later account changes instead of being a one-off snapshot.
 */
package com.dorledor.accountSettings.widget.mvu.commandHandler

import com.pellaza.archBase.flow.combineState
import com.pellaza.archBase.flow.mapState
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.style.FbsColors
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetCommand
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetCommand.InitAccountSettingsWidget
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetEvent
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetState
import com.dorledor.accounts.models.Account.AccountStatus
import com.dorledor.accounts.repository.AccountsRepo
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/**
 * The command class passed to the base constructor limits this handler to
 * InitAccountSettingsWidget commands.
 */
internal class InitAccountSettingsWidgetCommandHandler @Inject constructor(
    repo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
): FilteringHandlerToFlow<InitAccountSettingsWidget, AccountSettingsWidgetCommand, AccountSettingsWidgetEvent>(InitAccountSettingsWidget::class) {
    /**
     * Created once per handler and shared by every handled command. The button label is the demo
     * or real text, with the selected login appended only above two accounts: with three accounts
     * and login 12345 it reads "<label> 12345". Demo accounts are colored accentLink, all others
     * accentPositive.
     */
    val stateFlow = combineState({ accounts, account ->
        AccountSettingsWidgetState(
            accountButtonText = "${resourcesInteractor.getString(
                if (account.isDemo) R.string.fbs_2_0_account_switcher_button_demo
                else R.string.fbs_2_0_account_switcher_button_real
            )}${if(accounts.size > 2) " ${account.login}" else ""}",
            accountButtonColor = if (account.isDemo) FbsColors::accentLink else FbsColors::accentPositive,
            accountSwitchData =
            when(accounts.size){
                // With one account there is nothing to switch to. Zero accounts, or more than two,
                // fall through to the list switch.
                1 -> AccountSettingsWidgetState.NoAccountSwitch
                // With exactly two accounts, the other account becomes a one-tap toggle only if it
                // is ACTIVE. If it is inactive, or no account has a different id, the list switch
                // is used.
                2 -> accounts
                    .firstOrNull { it.id != account.id && it.status == AccountStatus.ACTIVE}
                    ?.let {
                        // The card title joins the tariff title with displayName, the subtitle
                        // shows the login, and the icon size is 48.
                        AccountSettingsWidgetState.ToggleAccountSwitch(
                            FbsAccountCardModel(
                                iconRes = it.tariffType.iconRes,
                                size = 48,
                                id = it.id,
                                title = "${resourcesInteractor.getString(it.tariffType.titleRes)} ${it.displayName}",
                                subtitle = it.login.toString(),
                            )
                        )
                    } ?: AccountSettingsWidgetState.ListAccountSwitch
                else -> AccountSettingsWidgetState.ListAccountSwitch
            }
        )
    }, repo.accountsFlow, repo.selectedAccountFlow)

    /**
     * The command's contents are ignored. Each emitted InitSuccess wraps the current combined
     * state.
     */
    override suspend fun handleCommand(command: InitAccountSettingsWidget): StateFlow<AccountSettingsWidgetEvent> =
        mapState({ AccountSettingsWidgetEvent.InitSuccess(it) }, stateFlow)
}
