/*
 * Answers `GetAgreementLink` with the stored customer agreement link, or with an empty string when
 * none is stored. `FilteringHandler` routes only this command here.
 */
package com.dorledor.auth.auth2.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.auth2.mvu.Auth2Command
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.utils.links.ILinksStorage
import javax.inject.Inject

class Auth2AgreementLinkCommandHandler @Inject constructor(
    private val linksStorage: ILinksStorage,
) : FilteringHandler<Auth2Command.GetAgreementLink, Auth2Command, Auth2Event>(Auth2Command.GetAgreementLink::class) {

    /**
     * A missing link still produces the event, with an empty string.
     */
    override suspend fun handleCommand(command: Auth2Command.GetAgreementLink): Auth2Event =
        Auth2Event.AgreementLinkComposed(linksStorage.getCustomerAgreementLink().orEmpty())
}
