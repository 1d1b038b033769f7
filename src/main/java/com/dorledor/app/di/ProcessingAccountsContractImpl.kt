/*
 * Supplies the account-processing flow with navigation, tariff defaults and the hand-off of user
 * data. Demo mode and both tariff option sets come from the remote config's user account section,
 * which is read on each call.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.models.TariffType
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.app.remoteConfig.model.Fbs2RemoteConfigUserAccount.CreateAccountConfig
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import com.dorledor.processingAccounts.main.ProcessingAccountsContract.ProcessingAccountsDefaultTariffOptions
import com.dorledor.lorroviaIntegration.LorroviaSdkManager
import com.dorledor.userData.model.UserResponse
import dev.olshevski.navigation.reimagined.replaceAll

class ProcessingAccountsContractImpl(
    private val navControllersHolder: NavControllersHolder,
    private val lorroviaSdkManager: LorroviaSdkManager,
    private val remoteConfigController: Fbs2RemoteConfigController,
) : ProcessingAccountsContract {

    override fun onUserLoaded(response: UserResponse) {
        // Calls putCustomVariable on LorroviaSdkManager itself, pairing the user's id and country
        // with the labels shown.
        LorroviaSdkManager.putCustomVariable(response.id, "user_id")
        LorroviaSdkManager.putCustomVariable(response.country, "country")
    }

    override fun onRetry() {
        // Resets the stack to main with its default arguments.
        navControllersHolder.regularNavController.replaceAll(Fbs2MainDestination())
    }

    // No partner link reaches the app here: nothing records one.
    override fun referralId(): Long? = null

    /**
     * isRealDefault false means demo mode, and true means real.
     */
    override fun isDemoMode(): Boolean = !remoteConfigController.userAccountConfig.isRealDefault

    override fun realTariffOptions() = remoteConfigController.userAccountConfig.real.toOptions(false)

    override fun demoTariffOptions() = remoteConfigController.userAccountConfig.demo.toOptions(true)

    /**
     * Maps one config entry to default tariff options: the tariff is parsed via
     * TariffType.fromJson, the other fields are copied positionally, and isDemo records which set
     * the entry came from.
     */
    private fun CreateAccountConfig.toOptions(isDemo: Boolean) = ProcessingAccountsDefaultTariffOptions(
        TariffType.fromJson(tariff), currency, leverage, server, isDemo, amount,
    )
}
