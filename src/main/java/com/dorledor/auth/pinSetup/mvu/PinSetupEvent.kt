/*
 * Non-UI inputs to the PIN setup update: PIN save results and navigation.
 */
package com.dorledor.auth.pinSetup.mvu

sealed interface PinSetupEvent {
    data object SaveNewPinSuccess : PinSetupEvent
    data object SaveNewPinFail : PinSetupEvent
    data object NavigateToMainDestination : PinSetupEvent
}
