package com.dorledor.processingAccounts.main

import com.dorledor.accounts.models.TariffType
import com.dorledor.userData.model.UserResponse

/**
 * Host callbacks: one for when the user is loaded, one for retrying; and what the account set-up
 * reads from the app: the partner link that brought the user, the demo mode, and the tariffs of
 * the real and demo accounts it opens when the user has none.
 */
interface ProcessingAccountsContract {
    fun onUserLoaded(user: UserResponse)
    fun onRetry()
    fun referralId(): Long?
    fun isDemoMode(): Boolean
    fun realTariffOptions(): ProcessingAccountsDefaultTariffOptions
    fun demoTariffOptions(): ProcessingAccountsDefaultTariffOptions

    data class ProcessingAccountsDefaultTariffOptions(
        val tariff: TariffType,
        val currency: String,
        val leverage: Long?,
        val platform: String,
        val isDemo: Boolean,
        val initialBalance: Long?,
    )
}
