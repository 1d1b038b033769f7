/*
 * Maps deep link URIs to destinations for this app on top of BaseDeeplinkHandler. The base class
 * decides when each override runs. Each override reads path segments and passes the result to
 * navigate. handlePath first tries the card verification link and falls back to the base handling.
 */
package com.dorledor.app.deeplink

import android.net.Uri
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accountSettings.accountList.AccountListDestination
import com.dorledor.accountSettings.main.AccountSettingsDestination
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.common.deeplink.BaseDeeplinkHandler
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.cardVerification.main.CardVerificationDestination
import com.dorledor.features.livechat.ChatDestination
import com.dorledor.more.ui.main.MoreDestination
import com.dorledor.more.ui.personal.PersonalDestination
import com.dorledor.verification.express.ExpressVerificationDestination
import com.dorledor.verification.router.VerificationRouterDestination

class Fbs2DeeplinkHandler(
    navControllersHolder: NavControllersHolder,
    accountsRepo: AccountsRepo,
    authInteractor: IAuthInteractor,
) : BaseDeeplinkHandler(navControllersHolder, accountsRepo, authInteractor) {
    override fun createMainDestination(regularDestination: RegularDestination?): Fbs2MainDestination {
        // With no inner destination, the main screen is built with its default arguments.
        return if (regularDestination == null) Fbs2MainDestination() else Fbs2MainDestination(regularDestination)
    }

    override fun handleVerification() {
        navigate(createVerificationRouterDestination())
    }

    override fun handleMore(uri: Uri) {
        // Takes the second path segment, so "/more/chat" gives "chat" and "/more" gives null.
        val section = uri.pathSegments.getOrNull(1)
        navigate(
            when (section) {
                // A missing section opens the More screen itself, while an unknown one passes null
                // to navigate.
                null -> MoreDestination()
                "accounts" -> AccountListDestination
                "account_settings" -> AccountSettingsDestination()
                "chat" -> ChatDestination()
                "verification_express" -> ExpressVerificationDestination()
                else -> null
            }
        )
    }

    override fun handleProfile(uri: Uri) {
        val section = uri.pathSegments.getOrNull(1)
        // Only "identity" goes to verification; any other section, or none, opens the personal
        // screen.
        val profileDestination = when (section) {
            "identity" -> createVerificationRouterDestination()
            else -> PersonalDestination()
        }
        navigate(profileDestination)
    }

    override fun canReplaceCurrent(destination: BaseDestination): Boolean {
        // Returns true only when the destination's class is the key of one of the main screen's
        // tabs.
        return Fbs2MainDestination.tabs.any { it.destinationKey == destination::class }
    }

    override fun handlePath(uri: Uri): Boolean {
        // Needs the last segment "verify" and the second segment "card", as in segments [x, card,
        // verify]; with any other last segment the result is null.
        val handledCustomPath = when (uri.pathSegments.lastOrNull()) {
            "verify" -> {
                val destination = when (uri.pathSegments.getOrNull(1)) {
                    "card" -> CardVerificationDestination(null)
                    else -> null
                }
                navigate(destination)
            }
            else -> null
        }
        // Because of short-circuiting, the base handler runs only when the custom branch gave
        // null.
        return handledCustomPath != null || super.handlePath(uri)
    }

    private fun createVerificationRouterDestination(): VerificationRouterDestination {
        // Every verification route in this handler is built with these same three flags.
        return VerificationRouterDestination(false, true, true)
    }
}
