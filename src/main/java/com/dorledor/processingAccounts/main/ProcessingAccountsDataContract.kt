/*
 * Declares the account set-up source: progress and completion values, and a suspend call that
 * checks existing accounts and reports each as created, already present or failed.
 */
package com.dorledor.processingAccounts.main

import com.dorledor.accounts.models.Account

interface ProcessingAccountsDataContract {
    val progress: Long?
    val isDone: Boolean
    suspend fun getOrCreateRequiredAccountsIds(
        existingAccounts: List<Account>,
        afterCreate: suspend (Long) -> Unit
    ): List<AccountStatus>

    sealed interface AccountStatus {
        class Created(val id: Long) : AccountStatus
        class AlreadyPresent : AccountStatus
        class CreationFail : AccountStatus
    }
}
