/*
 * Checks an entered PIN for the change-PIN flow by looking up credentials with it and mapping the
 * result to either an incorrect-PIN event or a correct-PIN event that carries the credentials
 * found.
 */
package com.dorledor.more.ui.pin.mvu.commandHandler

import com.pellaza.coreSecurity.Credentials
import com.pellaza.coreSecurity.CredentialsError
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.ValidCredentials
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.pin.mvu.ChangePinCommand
import com.dorledor.more.ui.pin.mvu.ChangePinEvent

import javax.inject.Inject

class ValidatePinCommandHandler @Inject constructor(private val credentialStorage: ICredentialStorage) :
    FilteringHandler<ChangePinCommand.ValidatePin, ChangePinCommand, ChangePinEvent>(ChangePinCommand.ValidatePin::class) {
    override suspend fun handleCommand(command: ChangePinCommand.ValidatePin): ChangePinEvent {
        // Only these two result types are mapped, and the error case carries no detail into the
        // event.
        return when (val credentials: Credentials = credentialStorage.getCredentials(command.pin)) {
            is CredentialsError -> ChangePinEvent.PinIncorrect
            is ValidCredentials -> ChangePinEvent.PinCorrect(credentials)
        }
    }
}
