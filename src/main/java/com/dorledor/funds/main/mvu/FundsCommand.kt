/*
 * Closed set of loading and listening requests: only LoadTransactions carries data, the page
 * number to fetch, and every other command is a singleton.
 */
package com.dorledor.funds.main.mvu

sealed interface FundsCommand {

    data object LoadPendingInfo : FundsCommand

    data class LoadTransactions(
        val page: Int
    ) : FundsCommand

    data object ListenFundsInfoStream : FundsCommand

    data object ListenTransactionsCacheUpdates : FundsCommand

    data object CheckInternalTransferAvailability : FundsCommand

    data object CheckAccountTypeForInit : FundsCommand
}
