/*
 * Serves the listen command with a long-lived flow instead of a single event.
 * `FilteringHandlerToFlow` routes only `ListenPartnerStatusUpdates` here.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accountSettings.main.mvu.AccountSettingsCommand
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.userData.repo.PartnerRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Each partner attached through PartnerRepo tells the screen to load the partner status again. */
class ListenPartnerStatusUpdatesCommandHandler @Inject constructor(
    private val partnerRepo: PartnerRepo,
) : FilteringHandlerToFlow<AccountSettingsCommand.ListenPartnerStatusUpdates, AccountSettingsCommand, AccountSettingsEvent>(
    AccountSettingsCommand.ListenPartnerStatusUpdates::class
) {
    /**
     * The repository's emitted value is dropped; each emission becomes the same
     * `PartnerStatusUpdated` event.
     */
    override suspend fun handleCommand(command: AccountSettingsCommand.ListenPartnerStatusUpdates): Flow<AccountSettingsEvent> =
        partnerRepo.eventsFlow.map { AccountSettingsEvent.PartnerStatusUpdated }
}
