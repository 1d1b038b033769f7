/*
 * Holds three fixed composable lambdas, each rendering Content with a no-op event handler: one
 * shows phone entry with default values, one shows code entry with a sample number and timer text,
 * and one shows the completed screen.
 */
package com.dorledor.verification.phone

import androidx.compose.runtime.Composable
import com.dorledor.verification.phone.mvu.PhoneVerificationState

public object ComposableSingletonsPhoneVerificationDestination {
  public val `lambda-1`: @Composable () -> Unit = @Composable {
    Content(
      state = PhoneVerificationState.EnterPhoneNumber(),
      onEvent = {}
    )
  }

  public val `lambda-2`: @Composable () -> Unit = @Composable {
    Content(
      state = PhoneVerificationState.EnterConfirmationCode(
        phoneNumber = "+381 600 000 000",
        refreshTimerFormatted = "00:21"
      ),
      onEvent = {}
    )
  }

  public val `lambda-3`: @Composable () -> Unit = @Composable {
    Content(
      state = PhoneVerificationState.PhoneVerificationCompleted,
      onEvent = {}
    )
  }
}
