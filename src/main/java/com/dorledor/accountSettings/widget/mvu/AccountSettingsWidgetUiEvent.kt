/*
 * User-driven events. As AccountSettingsWidgetEvent subtypes, they pass through the same update.
 */
package com.dorledor.accountSettings.widget.mvu

internal sealed interface AccountSettingsWidgetUiEvent : AccountSettingsWidgetEvent {

    object OnAccountButtonClick : AccountSettingsWidgetUiEvent

    object OnAccountChanged : AccountSettingsWidgetUiEvent
}
