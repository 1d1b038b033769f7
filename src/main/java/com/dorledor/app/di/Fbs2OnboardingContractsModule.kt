/*
 * Registers Hilt bindings in the singleton component for the onboarding contracts that the feature
 * modules depend on. The three UI contracts each wrap the same kind of injected OnboardingManager.
 * OnboardingContract is built from remote config, the onboarding repo and the navigation holder.
 * No provider carries a scope annotation, so Dagger calls the method again for each injection
 * request and each caller gets a new instance.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.app.common.ui.TabBarOnboardingUiContract
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.onboarding.manager.OnboardingContract
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class Fbs2OnboardingContractsModule {
    @Provides
    fun provideOnboardingContract(
        remoteConfigController: Fbs2RemoteConfigController,
        onboardingRepo: OnboardingRepo,
        navControllersHolder: NavControllersHolder,
    ): OnboardingContract {
        // OnboardingContractImpl builds its step list in its constructor, so each provided
        // instance holds its own copy of the steps.
        return OnboardingContractImpl(remoteConfigController, onboardingRepo, navControllersHolder)
    }

    @Provides
    fun provideAccountSettingsWidgetUiContract(manager: OnboardingManager): AccountSettingsOnboardingUiContract {
        return AccountSettingsWidgetUiContractImpl(manager)
    }

    @Provides
    fun provideTabBarOnboardingUiContract(manager: OnboardingManager): TabBarOnboardingUiContract {
        return TabBarOnboardingUiContractImpl(manager)
    }

    @Provides
    fun provideTradingOnboardingUiContract(manager: OnboardingManager): TradingOnboardingUiContract {
        return TradingOnboardingUiContractImpl(manager)
    }

    companion object
}
