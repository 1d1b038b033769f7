/*
 * Drives the onboarding screen: it marks onboarding as shown once created and, on get started,
 * hands navigation to Auth2.
 */
package com.dorledor.auth.onboarding

import androidx.lifecycle.ViewModel
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.auth2.Auth2Destination
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.olshevski.navigation.reimagined.replaceAll
import javax.inject.Inject

@HiltViewModel
class OnboardingViewModel @Inject constructor(
  val navControllersHolder: NavControllersHolder,
  settings: OnboardingSettings,
) : ViewModel() {
  /**
   * Setting the flag at construction means it is already true even if the user never taps get
   * started.
   */
  init {
    settings.isOnboardingShown = true
  }

  /** The intro is over: the welcome screen takes its place. */
  fun onGetStartedClick() {
    navControllersHolder.regularNavController.replaceAll(Auth2Destination())
  }
}
