/*
 * Answers `GetPrivacyPolicyLink` with the stored privacy policy link, or with an empty string when
 * none is stored. `FilteringHandler` routes only this command here.
 */
package com.dorledor.auth.auth2.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.auth2.mvu.Auth2Command
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.utils.links.ILinksStorage
import javax.inject.Inject

class Auth2PrivacyPolicyLinkCommandHandler @Inject constructor(
    private val linksStorage: ILinksStorage,
) : FilteringHandler<Auth2Command.GetPrivacyPolicyLink, Auth2Command, Auth2Event>(Auth2Command.GetPrivacyPolicyLink::class) {

    /**
     * A missing link still produces the event, with an empty string.
     */
    override suspend fun handleCommand(command: Auth2Command.GetPrivacyPolicyLink): Auth2Event =
        Auth2Event.PrivacyPolicyLinkComposed(linksStorage.getPrivacyPolicyLink().orEmpty())
}
