/*
 * Answers GetCurrentAddress with the billing address of the user held in the user repo. It reads
 * the current value directly, with no fetch or network call, and returns it unchanged inside a
 * CurrentAddress event.
 */
package com.pellaza.address.ui.mvu.commandHandlers

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.address.ui.mvu.AddressCommand
import com.pellaza.address.ui.mvu.AddressEvent
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class AddressGetCurrentCommandHandler @Inject constructor(
    private val userRepo: UserRepo
) : FilteringHandler<AddressCommand.GetCurrentAddress, AddressCommand, AddressEvent>(
    AddressCommand.GetCurrentAddress::class
) {
    override suspend fun handleCommand(command: AddressCommand.GetCurrentAddress): AddressEvent {
        userRepo.user.value.billingAddress.let {
            return AddressEvent.CurrentAddress(it)
        }
    }
}
