/*
 * Routes payment webview outcomes: closing opens chat, and redirects go to a verification screen
 * chosen by the URI's last path segment.
 */
package com.dorledor.app.di

import android.net.Uri
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.cardVerification.main.CardVerificationDestination
import com.dorledor.features.livechat.ChatDestination
import com.dorledor.paymentWebview.main.PaymentWebviewContract
import com.dorledor.verification.express.ExpressVerificationDestination
import com.dorledor.verification.router.VerificationRouterDestination
import dev.olshevski.navigation.reimagined.navigate

class PaymentWebviewContractImpl(
    private val navControllersHolder: NavControllersHolder,
) : PaymentWebviewContract {

    override fun onClose() {
        navControllersHolder.regularNavController.navigate(ChatDestination())
    }

    override fun onRedirect(uri: Uri) {
        // A null last segment becomes "" and falls to the else branch. For example, ".../card"
        // opens card verification with a null argument, while ".../other" opens the plain
        // verification router. Only "full" sets isFromDeeplink.
        when (uri.lastPathSegment.orEmpty()) {

            "express" -> navControllersHolder.regularNavController.navigate(ExpressVerificationDestination())
            "full" -> navControllersHolder.regularNavController.navigate(
                VerificationRouterDestination(isFromDeeplink = true)
            )

            "card" -> navControllersHolder.regularNavController.navigate(CardVerificationDestination(null))
            else -> navControllersHolder.regularNavController.navigate(VerificationRouterDestination())
        }
    }
}
