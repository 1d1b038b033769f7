/*
 * Commands the update asks to be carried out: save an address, load the current one, or validate
 * the edited address against the initial one.
 */
package com.pellaza.address.ui.mvu

import com.dorledor.userData.model.UserResponse.BillingAddress

sealed interface AddressCommand {

    data class Change(val address: BillingAddress) : AddressCommand

    data object GetCurrentAddress : AddressCommand

    data class Validate(
        val initialAddress: BillingAddress,
        val address: BillingAddress,
    ) : AddressCommand
}
