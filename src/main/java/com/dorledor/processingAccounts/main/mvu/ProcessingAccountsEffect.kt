/*
 * Holds the single effect, navigation to the main destination, which is handled outside the store.
 */
package com.dorledor.processingAccounts.main.mvu

sealed interface ProcessingAccountsEffect {
    data object NavigateToMainDestination : ProcessingAccountsEffect
}
