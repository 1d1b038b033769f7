package com.pellaza.transfers.transfer.ui.mvu.commandHandlers

import com.dorledor.accounts.extensions.formatBalance
import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand.Calculate
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfersData.repo.TransfersRepo
import javax.inject.Inject

/**
 * Asks the server what the destination receives for the typed amount (in cents); a partner account
 * (active tariff) goes through the partner transfer.
 */
internal class TransferCalculateCommandHandler @Inject constructor(
    private val transfersRepo: TransfersRepo,
) : FilteringHandler<Calculate, TransferCommand, TransferEvent>(Calculate::class) {

    override suspend fun handleCommand(command: Calculate): TransferEvent {
        val cents = command.amount.toCents() ?: return TransferEvent.CalculationFailed(null)
        return when (val result = transfersRepo.calculateTransfer(command.fromAccount.id, command.toAccount.id, cents, command.toAccount.tariff.isActive)) {
            is Result.Success -> TransferEvent.CalculationResult(
                formatBalance(result.value.amount, command.toAccount.currency, command.toAccount.tariff)
            )
            is Result.Fail -> TransferEvent.CalculationFailed(extractMessage(result.cause))
        }
    }
}

/** "10.5" or "10,5" as 1050 cents; null when it is no number. */
internal fun String.toCents(): Long? = replace(',', '.').toBigDecimalOrNull()?.movePointRight(2)?.toLong()
