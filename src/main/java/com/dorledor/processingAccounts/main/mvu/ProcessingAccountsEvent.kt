/*
 * Events the update reduces. The failure flag defaults to false, while the state and Init command
 * default to true.
 */
package com.dorledor.processingAccounts.main.mvu

sealed interface ProcessingAccountsEvent {
    object Init : ProcessingAccountsEvent
    object ProcessingAccountsSuccess : ProcessingAccountsEvent
    data class ProcessingAccountsFailed(val shouldRequestPartnerFollowing: Boolean = false) :
        ProcessingAccountsEvent
}
