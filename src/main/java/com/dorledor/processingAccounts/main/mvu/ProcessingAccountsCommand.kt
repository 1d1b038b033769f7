/*
 * Commands the update returns for the store's command handlers to run.
 */
package com.dorledor.processingAccounts.main.mvu

sealed interface ProcessingAccountsCommand {
    data class Init(val shouldRequestPartnerFollowing: Boolean = true) : ProcessingAccountsCommand
    object RequestUser : ProcessingAccountsCommand
}
