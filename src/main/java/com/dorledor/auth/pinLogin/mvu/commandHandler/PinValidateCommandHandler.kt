/*
 * Checks an entered PIN against credential storage and turns the outcome into a PinLoginEvent.
 * Valid credentials start a login and carry those credentials with them. Running out of attempts
 * forces logout, and every other storage error is shown as a wrong PIN.
 */
package com.dorledor.auth.pinLogin.mvu.commandHandler

import com.pellaza.coreSecurity.CredentialsError
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.ValidCredentials
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.pinLogin.mvu.PinLoginCommand
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import javax.inject.Inject

class PinValidateCommandHandler @Inject constructor(
    private val credentialStorage: ICredentialStorage,
) :
    FilteringHandler<PinLoginCommand.ValidatePin, PinLoginCommand, PinLoginEvent>(PinLoginCommand.ValidatePin::class) {
    override suspend fun handleCommand(command: PinLoginCommand.ValidatePin): PinLoginEvent {
        return when (val creds = credentialStorage.getCredentials(pin = command.pin)) {
            is ValidCredentials -> {
                // The retrieved credentials travel inside the event so a later login step can use
                // them.
                PinLoginEvent.StartLogin(credentials = creds)
            }

            // UNKNOWN and CIPHERING_ERROR are reported the same way as a wrong PIN, so the user
            // sees one error for all three.
            CredentialsError.UNKNOWN,
            CredentialsError.WRONG_PIN,
            CredentialsError.CIPHERING_ERROR,
            -> {
                PinLoginEvent.WrongPinError
            }

            // Once attempts are used up, the session ends instead of the user getting another try.
            CredentialsError.ATTEMPTS_EXPIRED -> {
                PinLoginEvent.StartLogOut
            }
        }
    }
}
