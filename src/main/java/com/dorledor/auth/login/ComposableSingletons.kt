/*
 * Holds fixed composable lambdas as properties of a singleton object, so each is built once and
 * the same instance is reused: a back toolbar with an empty title, an empty row-actions slot, and
 * LoginContent and RetryTimerContent drawn from a fixed LoginState with no-op callbacks.
 */
package com.dorledor.auth.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.pellaza.core.navigation2.ui.toolbar.ShevronBackToolbar
import com.dorledor.auth.login.mvu.LoginState

object ComposableSingletons {
  val toolbarLambda: @Composable () -> Unit = {
    ShevronBackToolbar(title = "")
  }

  /**
   * Empty body, so the row slot shows nothing.
   */
  val rowActionsLambda: @Composable RowScope.() -> Unit = {
  }

  val errorMessageLambda: @Composable () -> Unit = {
    LoginContent(state = LoginState(), errorMessage = "Ссылка протухла, попробуйте отправить еще раз", isCompact = true, dispatcher = {})
  }

  val retryTimerLambda: @Composable () -> Unit = {
    RetryTimerContent(
      state = LoginState(timerText = "You can retry in 30 seconds or reset the password if you forgot it."),
      callback = {}
    )
  }
}
