/*
 * Init asks for the init command. InitSuccess carries a state that replaces the current one.
 */
package com.dorledor.accountSettings.widget.mvu

internal sealed interface AccountSettingsWidgetEvent {

    object Init : AccountSettingsWidgetEvent

    class InitSuccess(val state: AccountSettingsWidgetState) : AccountSettingsWidgetEvent
}
