/*
 * Screen state: whether the error shows, and the flag reused when Init is retried.
 */
package com.dorledor.processingAccounts.main.mvu

import androidx.compose.runtime.Immutable

@Immutable
data class ProcessingAccountsState(
    val showError: Boolean = false,
    val shouldRequestPartnerFollowing: Boolean = true,
)
