/*
 * Lists the requests the update hands to command handlers: load settings, fetch accounts to choose
 * from, and calculate or carry out a transfer between two accounts.
 */
package com.pellaza.transfers.transfer.ui.mvu

internal sealed interface TransferCommand {
    data object GetSettings : TransferCommand

    /**
     * The amount stays the entered text rather than a number.
     */
    data class Calculate(
        val fromAccount: TransferState.DestinationAccount,
        val toAccount: TransferState.DestinationAccount,
        val amount: String,
    ) : TransferCommand

    data class Transfer(
        val fromAccount: TransferState.DestinationAccount,
        val toAccount: TransferState.DestinationAccount,
        val amount: String,
    ) : TransferCommand

    data object GetAccountsFolSelection : TransferCommand
}
