/*
 * Commands the update can ask handlers to run. Initialization is the only one.
 */
package com.dorledor.accountSettings.widget.mvu

internal sealed interface AccountSettingsWidgetCommand {
    
    data object InitAccountSettingsWidget : AccountSettingsWidgetCommand
}
