/*
 * Answers a CheckInternalTransferAvailability command with one UpdateInternalTransferAvailability
 * event. The FilteringHandler base is given the command class, so only that command type reaches
 * handleCommand. Transfer settings are fetched only while fundsDataContract.isLoading() returns
 * true, and every other path reports false.
 */
package com.dorledor.funds.main.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.transfersData.repo.TransfersRepo
import com.dorledor.funds.common.FundsDataContract
import com.dorledor.funds.main.mvu.FundsCommand
import com.dorledor.funds.main.mvu.FundsEvent
import javax.inject.Inject

class FundsCheckInternalTransferAvailabilityCommandHandler @Inject internal constructor(
    private val tokenHolder: ITokenHolder,
    private val transfersRepo: TransfersRepo,
    private val fundsDataContract: FundsDataContract
) :
    FilteringHandler<FundsCommand.CheckInternalTransferAvailability, FundsCommand, FundsEvent>(
        FundsCommand.CheckInternalTransferAvailability::class
    ) {

    override suspend fun handleCommand(command: FundsCommand.CheckInternalTransferAvailability): FundsEvent {
        return if (fundsDataContract.isLoading()) {
            // With no token, account id 0 is sent to the repository, and whatever it returns for
            // that id decides the event.
            val accountId = tokenHolder.token?.userId ?: 0L
            when (val result =
                transfersRepo.getPrimaryAccountTransferSettings(accountId, CachePolicy.Always)) {
                is Result.Success -> {
                    // Availability needs at least one entry in toAccounts, so an empty list
                    // reports false, the same as a failed fetch.
                    FundsEvent.UpdateInternalTransferAvailability(result.value.toAccounts.isNotEmpty())
                }

                is Result.Fail -> {
                    FundsEvent.UpdateInternalTransferAvailability(false)
                }
            }
        } else {
            FundsEvent.UpdateInternalTransferAvailability(false)
        }
    }
}
