package com.dorledor.more.ui.pin.mvu

import com.pellaza.coreSecurity.ValidCredentials

/**
 * Work the updater hands off to run outside state: checking the current PIN and saving the new
 * one.
 */
sealed interface ChangePinCommand {

    /**
     * Command to validate current PIN code.
     */
    data class ValidatePin(
        val pin: String,
    ) : ChangePinCommand

    /**
     * Command to save new PIN code.
     */
    data class SaveNewPin(
        val credentials: ValidCredentials?,
        val pin: String,
    ) : ChangePinCommand
}
