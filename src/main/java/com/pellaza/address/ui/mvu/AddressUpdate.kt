/*
 * Maps each event to a new state plus an optional command or effects. Init requests the current
 * address, and when it arrives it sets both initialAddress and address. Every field edit updates
 * address and asks for validation against initialAddress. SaveClicked marks the button Loading and
 * sends a Change command, and every save outcome sets the button back to Enabled.
 */
package com.pellaza.address.ui.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class AddressUpdate @Inject constructor() : Update<AddressState, AddressEvent, AddressCommand, AddressEffect> {

    /**
     * The when is used as an expression over the sealed AddressEvent hierarchy, including
     * AddressUiEvent, so a new event type fails to compile until it is handled here.
     */
    override fun update(state: AddressState, event: AddressEvent): Next<AddressState, AddressCommand, AddressEffect> = when (event) {

        // State is unchanged here; only the load command is issued.
        AddressEvent.Init -> Next(state, command = AddressCommand.GetCurrentAddress)

        is AddressEvent.CurrentAddress -> Next(state.copy(initialAddress = event.address, address = event.address))

        // Button toggles leave the address and error texts as they are.
        AddressEvent.DisableButton -> Next(state.copy(buttonStatus = AddressState.ButtonStatus.Disabled))

        AddressEvent.EnableButton -> Next(state.copy(buttonStatus = AddressState.ButtonStatus.Enabled))

        is AddressEvent.ChangeFail -> Next(
            state.copy(
                buttonStatus = AddressState.ButtonStatus.Enabled,
                zipCodeError = event.zipCodeError,
                cityError = event.cityError,
                addressError = event.addressError,
            ),
        )

        is AddressEvent.ChangeFailToast -> Next(
            state = state.copy(buttonStatus = AddressState.ButtonStatus.Enabled),
            effect = AddressEffect.ShowFailToast(error = event.error),
        )

        // Navigation is listed before the toast. The button is still reset to Enabled even though
        // the screen is being left.
        AddressEvent.ChangeSuccess -> Next(
            state = state.copy(buttonStatus = AddressState.ButtonStatus.Enabled),
            effects = listOf(AddressEffect.NavigateToPreviousScreen, AddressEffect.ShowSuccessToast),
        )

        // Showing the screen changes nothing; loading starts from Init instead.
        AddressUiEvent.ScreenShown -> Next(state)

        // Sends the address as it stands now. Field errors are not cleared here; only a later
        // ChangeFail replaces them.
        AddressUiEvent.SaveClicked -> Next(
            state = state.copy(buttonStatus = AddressState.ButtonStatus.Loading),
            command = AddressCommand.Change(state.address),
        )

        is AddressUiEvent.ZipCodeValueChanged -> state.copy(address = state.address.copy(zipCode = event.zipCodeValue)).let {
            // Validate takes the address from the copied state it, not from state.address, so the
            // just-typed value is included: with zip 1100, typing 0 validates 11000.
            Next(
                state = it,
                command = AddressCommand.Validate(state.initialAddress, it.address),
            )
        }

        is AddressUiEvent.CityValueChanged -> state.copy(address = state.address.copy(city = event.cityValue)).let {
            // Same pattern as the zip code, with only the city replaced.
            Next(
                state = it,
                command = AddressCommand.Validate(state.initialAddress, it.address),
            )
        }

        is AddressUiEvent.AddressValueChanged -> state.copy(address = state.address.copy(address = event.addressValue)).let {
            // Same pattern again, with only the street line replaced.
            Next(
                state = it,
                command = AddressCommand.Validate(state.initialAddress, it.address),
            )
        }
    }
}
