/*
 * Checks an entered PIN against the credential storage and turns the outcome into a
 * biometric-enable event. Only when the PIN yields valid credentials is it copied into the
 * biometric authenticator's PIN storage and BiometricEnabled returned; otherwise PinIncorrect is
 * returned.
 */
package com.dorledor.more.ui.biometry.mvu.commandHandler

import com.pellaza.coreSecurity.CredentialsError
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.ValidCredentials
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinCommand
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinEvent
import com.dorledor.utils.biometric.BiometricAuthenticator
import javax.inject.Inject

class BiometricEnterPinCommandHandler @Inject constructor(
    private val credentialStorage: ICredentialStorage,
    private val biometricAuthenticator: BiometricAuthenticator
) : FilteringHandler<BiometricEnterPinCommand.EnableBiometricsWithPin, BiometricEnterPinCommand, BiometricEnterPinEvent>(
    BiometricEnterPinCommand.EnableBiometricsWithPin::class
) {
    override suspend fun handleCommand(command: BiometricEnterPinCommand.EnableBiometricsWithPin): BiometricEnterPinEvent {
        // The when has no else branch, so ValidCredentials and CredentialsError must together
        // cover every result getCredentials returns.
        return when (credentialStorage.getCredentials(command.pin)) {
            is ValidCredentials -> {
                // The PIN is stored before the event is returned, so it is already saved when
                // BiometricEnabled is emitted, and a rejected PIN never reaches this storage.
                biometricAuthenticator.pinCodeStorage.setPin(command.pin)
                BiometricEnterPinEvent.BiometricEnabled
            }
            is CredentialsError -> {
                BiometricEnterPinEvent.PinIncorrect
            }
        }
    }
}
