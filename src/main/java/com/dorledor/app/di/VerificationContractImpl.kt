/*
 * Moves from verification to card verification or email confirmation by replacing the current
 * screen.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.cardVerification.main.CardVerificationDestination
import com.dorledor.verification.VerificationContract
import com.dorledor.verification.email.confirm.ConfirmEmailDestination
import dev.olshevski.navigation.reimagined.replaceLast

class VerificationContractImpl(
    private val navControllersHolder: NavControllersHolder
) : VerificationContract {

    /**
     * replaceLast swaps the top entry, so back skips the screen that made this call.
     */
    override fun navigateToCardVerification(cardId: String) {
        // The card id is passed unchanged into CardVerificationDestination.
        navControllersHolder.regularNavController.replaceLast(CardVerificationDestination(cardId))
    }

    override fun navigateToConfirmEmail() {
        // Makes the same replacement for email confirmation, with fixed arguments.
        navControllersHolder.regularNavController.replaceLast(ConfirmEmailDestination(null, ""))
    }
}
