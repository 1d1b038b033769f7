/*
 * Turns biometric sign-in off by clearing the PIN in the biometric authenticator's pin-code
 * storage. It then returns BiometryDisabled every time, since clearPin gives nothing back to
 * check.
 */
package com.dorledor.more.ui.personal.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.personal.mvu.PersonalCommand
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.utils.biometric.BiometricAuthenticator
import javax.inject.Inject

class DisableBiometryCommandHandler @Inject constructor(
    private val biometricAuthenticator: BiometricAuthenticator,
) : FilteringHandler<PersonalCommand.DisableBiometry, PersonalCommand, PersonalEvent>(
    commandClass = PersonalCommand.DisableBiometry::class,
) {
    override suspend fun handleCommand(command: PersonalCommand.DisableBiometry): PersonalEvent {
        biometricAuthenticator.pinCodeStorage.clearPin()
        return PersonalEvent.BiometryDisabled
    }
}
