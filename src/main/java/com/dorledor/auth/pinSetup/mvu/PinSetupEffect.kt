/*
 * One-shot output asking to leave PIN setup for the main destination.
 */
package com.dorledor.auth.pinSetup.mvu

sealed interface PinSetupEffect {
    class NavigateToMainDestination(val isSetupComplete: Boolean) : PinSetupEffect
}
