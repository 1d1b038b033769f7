/*
 * One-shot side effects from the update. The only one leads to the account list.
 */
package com.dorledor.accountSettings.widget.mvu

internal sealed interface AccountSettingsWidgetEffect {

    object NavigateToSelectAccount : AccountSettingsWidgetEffect
}
