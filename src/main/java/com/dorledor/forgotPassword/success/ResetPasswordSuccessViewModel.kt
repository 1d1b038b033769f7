/*
 * Logs one screen_view analytics event when the view model is created, tagging the
 * recovery-password link-sent screen. It holds no state.
 */
package com.dorledor.forgotPassword.success

import androidx.lifecycle.ViewModel

import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ResetPasswordSuccessViewModel @Inject constructor(private val tracker: Tracker) :
  ViewModel() {
  init {
    // The event is sent from init, so it fires once per view model instance rather than on each
    // recomposition.
    tracker.trackEvent(
      "screen_view",
      AnalyticsEventParams()
        .putParam("context", "recoveryPassword")
        .putParam("object", "linkSendPasswordScreen")
        .putParam("action", "viewed")
        .putParam("screen_name", "passwordLinkSentScreen").toMap()
    )
  }
}
