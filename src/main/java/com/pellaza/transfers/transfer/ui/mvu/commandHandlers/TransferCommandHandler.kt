/*
 * Handles only Transfer commands. It turns the typed amount text into cents, sends the transfer
 * through the repo and maps the result to TransferSuccess or TransferFailed for the update.
 */
package com.pellaza.transfers.transfer.ui.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand.Transfer
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfersData.repo.TransfersRepo
import javax.inject.Inject

/** Makes the transfer of the typed amount (in cents), to a partner account through the partner transfer. */
internal class TransferCommandHandler @Inject constructor(
    private val transfersRepo: TransfersRepo,
) : FilteringHandler<Transfer, TransferCommand, TransferEvent>(Transfer::class) {

    override suspend fun handleCommand(command: Transfer): TransferEvent {
        // Text that is not a number fails at once with a null message, which the update shows as
        // an empty error label. "10,5" is sent as 1050.
        val cents = command.amount.toCents() ?: return TransferEvent.TransferFailed(null)
        // A failed call's cause is reduced to a message string for the error label.
        return when (val result = transfersRepo.transfer(command.fromAccount.id, command.toAccount.id, cents, command.toAccount.tariff.isActive)) {
            is Result.Success -> TransferEvent.TransferSuccess
            is Result.Fail -> TransferEvent.TransferFailed(extractMessage(result.cause))
        }
    }
}
