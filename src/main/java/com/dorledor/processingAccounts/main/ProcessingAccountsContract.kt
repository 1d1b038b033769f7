package com.dorledor.processingAccounts.main

import com.dorledor.userData.model.UserResponse

/**
 * Host callbacks: one for when the user is loaded, one for retrying.
 */
interface ProcessingAccountsContract {
    fun onUserLoaded(user: UserResponse)
    fun onRetry()
}
