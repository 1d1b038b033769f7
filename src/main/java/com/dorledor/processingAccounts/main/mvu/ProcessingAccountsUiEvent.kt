/*
 * User-driven events; as subtypes of ProcessingAccountsEvent they pass through the same update.
 */
package com.dorledor.processingAccounts.main.mvu

sealed interface ProcessingAccountsUiEvent : ProcessingAccountsEvent {
    object ScreenShown : ProcessingAccountsUiEvent
    object TryAgainClick : ProcessingAccountsUiEvent
}
