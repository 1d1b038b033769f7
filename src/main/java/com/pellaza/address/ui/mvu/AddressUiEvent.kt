/*
 * Events raised by the screen itself. As AddressEvent subtypes they go through the same update,
 * and each text change replaces one field of the edited address.
 */
package com.pellaza.address.ui.mvu

sealed interface AddressUiEvent : AddressEvent {

    object ScreenShown : AddressUiEvent

    object SaveClicked : AddressUiEvent

    class ZipCodeValueChanged(val zipCodeValue: String) : AddressUiEvent

    class CityValueChanged(val cityValue: String) : AddressUiEvent

    class AddressValueChanged(val addressValue: String) : AddressUiEvent
}
