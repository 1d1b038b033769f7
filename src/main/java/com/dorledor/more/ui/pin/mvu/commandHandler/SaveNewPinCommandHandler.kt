/*
 * Handles the save-new-PIN command by storing the credentials under the new PIN and, when
 * biometrics are available, also passing the PIN to the biometric PIN storage, then reporting
 * success or failure as an event.
 */
package com.dorledor.more.ui.pin.mvu.commandHandler

import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.pin.mvu.ChangePinCommand
import com.dorledor.more.ui.pin.mvu.ChangePinEvent
import com.dorledor.utils.biometric.BiometricAuthenticator

import javax.inject.Inject

class SaveNewPinCommandHandler @Inject constructor(
    private val credentialStorage: ICredentialStorage,
    private val biometricAuthenticator: BiometricAuthenticator
) :
    FilteringHandler<ChangePinCommand.SaveNewPin, ChangePinCommand, ChangePinEvent>(ChangePinCommand.SaveNewPin::class) {

    override suspend fun handleCommand(command: ChangePinCommand.SaveNewPin): ChangePinEvent {
        // Missing credentials fail at once, before anything is stored.
        val validCredentials = command.credentials ?: return ChangePinEvent.SaveNewPinFail
        val pin = command.pin
        credentialStorage.saveCredentials(validCredentials, pin)

        // The biometric copy is written only after the credential save call has returned.
        if(biometricAuthenticator.isBiometricAvailable()){
            biometricAuthenticator.pinCodeStorage.setPin(pin)
        }
        return ChangePinEvent.SaveNewPinSuccess
    }
}
