/*
 * Side-effect requests: save the confirmed PIN, or offer biometrics with it.
 */
package com.dorledor.auth.pinSetup.mvu

sealed interface PinSetupCommand {
    data class SaveNewPin(val pin: String) : PinSetupCommand
    data class AskBiometrics(val pin: String) : PinSetupCommand
}
