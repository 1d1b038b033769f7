/*
 * Hilt-injected view model that holds no state of its own and only exposes the deeplink handler
 * and tab-bar onboarding contract to its caller.
 */
package com.dorledor.app.ui

import androidx.lifecycle.ViewModel
import com.dorledor.app.common.deeplink.IDeeplinkHandler
import com.dorledor.app.common.ui.TabBarOnboardingUiContract
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class Fbs2MainViewModel @Inject constructor(
    val deeplinkHandler: IDeeplinkHandler,
    val tabBarOnboardingContract: TabBarOnboardingUiContract,
) : ViewModel()
