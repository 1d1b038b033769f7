/*
 * One-off effects from the update: go back, or show a success or failure toast.
 */
package com.pellaza.address.ui.mvu

interface AddressEffect {

    data object NavigateToPreviousScreen : AddressEffect

    data object ShowSuccessToast : AddressEffect

    data class ShowFailToast(val error: String) : AddressEffect
}
