package com.dorledor.forgotPassword.success

import androidx.lifecycle.ViewModel

import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsActions
import com.dorledor.utils.analytics.params.AnalyticsContexts
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.analytics.params.AnalyticsObjects
import com.dorledor.utils.analytics.params.AnalyticsScreens

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ResetPasswordSuccessViewModel @Inject constructor(private val tracker: Tracker) :
  ViewModel() {
  /**
   * Runs once per ViewModel instance, so the screen view is tracked on first entry and not again
   * after configuration changes, which keep the ViewModel.
   */
  init {
    tracker.sendEvent(
      eventName = "screen_view",
      eventParams = AnalyticsEventParams()
        .context(AnalyticsContexts.recoveryPassword)
        .objects(AnalyticsObjects.linkSendPasswordScreen)
        .action(AnalyticsActions.viewed)
        .screen(AnalyticsScreens.passwordLinkSentScreen).params
    )
  }
}
