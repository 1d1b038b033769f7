/*
 * Turns an AskBiometrics command into a prompt to enable biometric login for the command's PIN,
 * then asks to navigate to the main destination. The FilteringHandler base is given the command
 * class, so only AskBiometrics commands arrive here.
 */
package com.dorledor.auth.pinSetup.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.pinSetup.mvu.PinSetupCommand
import com.dorledor.auth.pinSetup.mvu.PinSetupEvent
import com.dorledor.utils.biometric.BiometricAuthenticator

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PinSetupBiometricCommandHandler @Inject constructor(
    private val biometricAuthenticator: BiometricAuthenticator
) : FilteringHandler<PinSetupCommand.AskBiometrics, PinSetupCommand, PinSetupEvent>(
    PinSetupCommand.AskBiometrics::class
) {

    override suspend fun handleCommand(command: PinSetupCommand.AskBiometrics): PinSetupEvent {
        // The prompt call runs on the main dispatcher, and NavigateToMainDestination is returned
        // only after that call comes back.
        withContext(Dispatchers.Main) {
            biometricAuthenticator.askToEnableBiometrics(pin = command.pin)
        }
        return PinSetupEvent.NavigateToMainDestination

    }
}
