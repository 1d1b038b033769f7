/*
 * Maps each navigation effect from MoreUpdate to an action. Most effects push a destination onto
 * the holder's regular navigation controller, but the chat effect calls the injected contract
 * instead. The when covers every MoreEffect subtype, so a new effect type needs a new branch here.
 */
package com.dorledor.more.ui.main.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accountSettings.main.AccountSettingsDestination
import com.dorledor.more.ui.legalDocuments.LegalDocumentsDestination
import com.dorledor.more.ui.main.MoreContract
import com.dorledor.more.ui.personal.PersonalDestination
import com.dorledor.verification.phone.PhoneVerificationDestination
import com.dorledor.webview.ui.Fbs2WebViewDestination
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject

class MoreEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val moreContract: MoreContract,
) {

    fun handleEffect(effect: MoreEffect) {
        // The controller is read on each call instead of being cached, so the holder's current
        // regular controller is always the one used.
        val navController = navControllersHolder.regularNavController
        when (effect) {
            MoreEffect.NavigateToPhoneVerification -> navController.navigate(PhoneVerificationDestination())
            MoreEffect.NavigateToAccountSettings -> navController.navigate(AccountSettingsDestination())
            MoreEffect.NavigateToPersonalSecurity -> navController.navigate(PersonalDestination())
            // Chat does not use navController and instead calls moreContract.render().
            MoreEffect.NavigateToChat -> moreContract.render()
            MoreEffect.NavigateToLegalDocuments -> navController.navigate(LegalDocumentsDestination())
            is MoreEffect.OpenWebView -> navController.navigate(Fbs2WebViewDestination(effect.url))
        }
    }
}
