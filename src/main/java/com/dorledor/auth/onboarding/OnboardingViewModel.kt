package com.dorledor.auth.onboarding

import androidx.lifecycle.ViewModel
import com.pellaza.core.navigation2.di.NavControllersHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OnboardingViewModel @Inject constructor(
  val navControllersHolder: NavControllersHolder,
  settings: OnboardingSettings,
) : ViewModel() {
  init {
    // Set once per ViewModel instance, when the screen opens, even if Get started is never tapped.
    settings.isOnboardingShown = true
  }
}
