package com.dorledor.createAccount.selectServer

import androidx.compose.runtime.MutableState
import com.dorledor.accounts.models.Account

/**
 * The server type that the server sheet picked, for the screen under it; null when none is pending.
 */
internal interface ResultFromServerSelection {
    fun getSelectionState(): MutableState<Account.ServerType?>
}
