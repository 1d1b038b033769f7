/*
 * Gives phone verification a back action that returns to the main screen.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.verification.phone.PhoneVerificationContract
import dev.olshevski.navigation.reimagined.popUpTo

class PhoneVerificationContractImpl(
    private val navControllersHolder: NavControllersHolder
) : PhoneVerificationContract {

    override fun navigateBack() {
        // Pops entries until an Fbs2MainDestination is on top, however deep the verification flow
        // went.
        navControllersHolder.regularNavController.popUpTo { it is Fbs2MainDestination }
    }
}
