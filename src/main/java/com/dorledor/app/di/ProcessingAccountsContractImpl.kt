package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import com.dorledor.lorroviaIntegration.LorroviaSdkManager
import com.dorledor.userData.model.UserResponse
import dev.olshevski.navigation.reimagined.replaceAll

/**
 * Processing-accounts actions.
 */
class ProcessingAccountsContractImpl(
    private val navControllersHolder: NavControllersHolder,
    private val lorroviaSdkManager: LorroviaSdkManager,
) : ProcessingAccountsContract {

    override fun onUserLoaded(response: UserResponse) {
        // putCustomVariable takes the value first and the variable name second.
        lorroviaSdkManager.putCustomVariable(response.userId, "user_id")
        lorroviaSdkManager.putCustomVariable(response.country, "country")
    }

    override fun onRetry() {
        // Uses the main destination's default arguments.
        navControllersHolder.regularNavController.replaceAll(Fbs2MainDestination())
    }
}
