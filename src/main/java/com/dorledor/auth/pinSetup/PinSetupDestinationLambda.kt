/*
 * Holds a composable lambda that renders Content with a default PinSetupState and an empty
 * callback.
 */
package com.dorledor.auth.pinSetup

import androidx.compose.runtime.Composable
import com.dorledor.auth.pinSetup.mvu.PinSetupState

val pinSetupDestinationLambda: @Composable () -> Unit = {
    Content(state = PinSetupState()) { }
}
