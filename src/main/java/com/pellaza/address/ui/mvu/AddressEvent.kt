/*
 * Events fed into AddressUpdate: screen start, the loaded address, save results and button
 * toggling. ChangeFail carries per-field error texts, where null clears that field's error, while
 * ChangeFailToast carries one message for a toast.
 */
package com.pellaza.address.ui.mvu

import com.dorledor.userData.model.UserResponse.BillingAddress

sealed interface AddressEvent {

    object Init : AddressEvent

    class CurrentAddress(val address: BillingAddress) : AddressEvent

    object ChangeSuccess : AddressEvent

    object EnableButton : AddressEvent

    object DisableButton : AddressEvent

    class ChangeFail(
        val zipCodeError: String?,
        val cityError: String?,
        val addressError: String?,
    ) : AddressEvent

    class ChangeFailToast(val error: String) : AddressEvent
}
