/*
 * Lets the account picker hand back its choice as observable Compose state.
 */
package com.pellaza.transfers.transfer.ui

import androidx.compose.runtime.MutableState

interface ResultFromSelectTransferAccount {
    val selectedAccountId: MutableState<Long>
}
