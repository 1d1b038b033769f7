/*
 * Transition function of the widget: maps each event and the current state to the next state, plus
 * at most one command or effect, with no work of its own.
 */
package com.dorledor.accountSettings.widget.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

internal class AccountSettingsWidgetUpdate @Inject constructor() : Update<
        AccountSettingsWidgetState,
        AccountSettingsWidgetEvent,
        AccountSettingsWidgetCommand,
        AccountSettingsWidgetEffect,
        > {

    override fun update(
        state: AccountSettingsWidgetState,
        event: AccountSettingsWidgetEvent
    ): Next<
            AccountSettingsWidgetState,
            AccountSettingsWidgetCommand,
            AccountSettingsWidgetEffect,
            > {
        // Covers the sealed event hierarchy, including the UI subtypes, so a new event needs a
        // branch.
        return when (event) {
            is AccountSettingsWidgetEvent.Init -> {
                // Keeps the state unchanged and emits the init command.
                Next(
                    state,
                    AccountSettingsWidgetCommand.InitAccountSettingsWidget
                )
            }

            is AccountSettingsWidgetEvent.InitSuccess -> {
                // Replaces the whole state with the one carried by the event.
                Next(event.state)
            }

            is AccountSettingsWidgetUiEvent.OnAccountChanged -> {
                // Leaves the state unchanged and emits nothing.
                Next(state)
            }

            is AccountSettingsWidgetUiEvent.OnAccountButtonClick -> {
                // Keeps the state and emits the navigation effect that
                // AccountSettingsWidgetEffectHandler turns into opening the account list.
                Next(
                    state,
                    effect = AccountSettingsWidgetEffect.NavigateToSelectAccount
                )
            }
        }
    }
}
