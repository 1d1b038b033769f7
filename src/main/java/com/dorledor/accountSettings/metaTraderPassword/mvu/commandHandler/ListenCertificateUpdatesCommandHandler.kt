/*
 * Waits on the shared front-events stream for a certificate, stores its password on the account,
 * and reports it to the update. The repository write happens before PasswordGeneratedSuccess is
 * returned. The account therefore already holds the new password when the state receives it.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler

import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordCommand
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEvent
import com.dorledor.accounts.repository.AccountsRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class ListenCertificateUpdatesCommandHandler @Inject constructor(
    private val frontEventsStreamManager: FrontEventsStreamManager,
    private val accountsRepo: AccountsRepo
) :
    FilteringHandler<MetaTraderPasswordCommand.ListenCertificateUpdates, MetaTraderPasswordCommand, MetaTraderPasswordEvent>(
        MetaTraderPasswordCommand.ListenCertificateUpdates::class
    ) {
    /**
     * first() stops collecting after one match. If the stream ends with no match, it throws
     * NoSuchElementException instead of returning.
     */
    override suspend fun handleCommand(command: MetaTraderPasswordCommand.ListenCertificateUpdates): MetaTraderPasswordEvent {
        // Suspends until the first front event with key 2 arrives
        val certificate =
            frontEventsStreamManager.frontEvents.filterDataOnly().filter { it.typeValue == 2 }.first()
                .certificate
        accountsRepo.updatePrimaryAccountState(certificate.accountId, certificate.password)
        return MetaTraderPasswordEvent.PasswordGeneratedSuccess(certificate.password)
    }
}
