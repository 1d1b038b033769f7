/*
 * Turns an edit into a button state. The save button is disabled while the edited address equals
 * the initial one under ==, meaning equals, and is enabled as soon as they differ. No network or
 * repository is involved.
 */
package com.pellaza.address.ui.mvu.commandHandlers

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.address.ui.mvu.AddressCommand
import com.pellaza.address.ui.mvu.AddressEvent
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class AddressValidationCommandHandler @Inject constructor() :
    FilteringHandler<AddressCommand.Validate, AddressCommand, AddressEvent>(
        AddressCommand.Validate::class
    ) {
    override suspend fun handleCommand(command: AddressCommand.Validate): AddressEvent {
        return if (command.initialAddress == command.address) AddressEvent.DisableButton
        else AddressEvent.EnableButton
    }
}
