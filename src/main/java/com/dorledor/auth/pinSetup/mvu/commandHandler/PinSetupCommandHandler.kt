/*
 * Handles only SaveNewPin commands: it writes the new PIN to credential storage and answers with
 * SaveNewPinSuccess.
 */
package com.dorledor.auth.pinSetup.mvu.commandHandler

import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.PinCredentials
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.pinSetup.mvu.PinSetupCommand
import com.dorledor.auth.pinSetup.mvu.PinSetupEvent

import javax.inject.Inject

internal class PinSetupCommandHandler @Inject constructor(
    private val credentialStorage: ICredentialStorage,
) : FilteringHandler<PinSetupCommand.SaveNewPin, PinSetupCommand, PinSetupEvent>(
    PinSetupCommand.SaveNewPin::class
) {

    override suspend fun handleCommand(command: PinSetupCommand.SaveNewPin): PinSetupEvent {
        // A new PinCredentials() instance is passed with the PIN; if saving throws, no success
        // event is returned.
        credentialStorage.saveCredentials(PinCredentials(), command.pin)
        return PinSetupEvent.SaveNewPinSuccess
    }

}
