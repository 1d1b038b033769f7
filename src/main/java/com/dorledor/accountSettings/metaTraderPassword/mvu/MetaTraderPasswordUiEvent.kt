/*
 * User actions from the screen; as events too, they go through the same update.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu

sealed interface MetaTraderPasswordUiEvent : MetaTraderPasswordEvent {
    object CopyPasswordClicked : MetaTraderPasswordUiEvent
    object OpenMetaTraderClicked : MetaTraderPasswordUiEvent
}
