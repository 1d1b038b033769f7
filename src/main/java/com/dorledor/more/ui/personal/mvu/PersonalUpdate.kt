/*
 * Pure reducer for the personal screen: from the current state and an event it builds the next
 * state, plus at most one command or effect. Init resets to initial loading and requests data. A
 * successful load stores Content and only then starts listening for user updates, while a failure
 * stores an error with no command. Events that edit loaded data or need it call check, which
 * throws IllegalStateException unless the state is Content; the check also smart-casts lceState so
 * its value can be copied. Navigation clicks pass the state through and emit an effect.
 */
package com.dorledor.more.ui.personal.mvu

import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

class PersonalUpdate @Inject constructor() : Update<PersonalState, PersonalEvent, PersonalCommand, PersonalEffect> {

    override fun update(state: PersonalState, event: PersonalEvent): Next<PersonalState, PersonalCommand, PersonalEffect> {
        return when (event) {
            // Any previous state is dropped, so a repeated Init always shows the initial loading
            // again.
            PersonalEvent.Init ->
                Next(
                    PersonalState(lceState = LceState.Loading.Initial),
                    PersonalCommand.GetPersonalData,
                )

            is PersonalEvent.GetPersonalDataSuccess ->
                Next(PersonalState(lceState = LceState.Content(value = event.data, false)), PersonalCommand.ListenUserUpdates)

            // No command follows, so no listener starts; in this reducer only Init issues
            // GetPersonalData again.
            PersonalEvent.GetPersonalDataFail ->
                Next(PersonalState(lceState = LceState.Error()))

            is PersonalEvent.UpdateUserData -> {
                check(state.lceState is LceState.Content)
                // Only these six fields are replaced; biometryEnabled and the rest keep their
                // loaded values.
                val newData = state.lceState.value.copy(
                    country = event.country,
                    address = event.address,
                    phone = event.phone,
                    phoneVerificationRequired = event.phoneVerificationRequired,
                    phoneVerified = event.phoneVerified,
                    confirmationMethod = event.confirmationMethod,
                )
                // Copying the Content keeps its other arguments, such as the boolean passed at
                // load, and swaps in the new value.
                Next(PersonalState(lceState = state.lceState.copy(value = newData)))
            }

            is PersonalEvent.ConfirmationMethodChanged -> {
                check(state.lceState is LceState.Content)
                // This event carries the confirmed method; the click itself only sends a command,
                // so the shown method changes only after this arrives.
                val newData = state.lceState.value.copy(confirmationMethod = event.method)
                Next(PersonalState(lceState = state.lceState.copy(value = newData)))
            }

            PersonalEvent.BiometryDisabled -> {
                check(state.lceState is LceState.Content)
                val newData = state.lceState.value.copy(biometryEnabled = false)
                Next(PersonalState(lceState = state.lceState.copy(value = newData)))
            }

            PersonalEvent.BiometryEnabled -> {
                check(state.lceState is LceState.Content)
                val newData = state.lceState.value.copy(biometryEnabled = true)
                Next(PersonalState(lceState = state.lceState.copy(value = newData)))
            }

            // The state is kept as is, so the previously confirmed method stays shown alongside
            // the toast.
            PersonalEvent.ConfirmationMethodChangeFailed ->
                Next(state, effect = PersonalEffect.ShowConfirmationMethodChangeFailedToast)

            PersonalUiEvent.ScreenShown,
            PersonalUiEvent.GetVerifiedBeforeChangingPhoneSheetShown,
            ->
                Next(state)

            // Unlike AddressClick, this click requires loaded data and throws before it loads.
            PersonalUiEvent.CountryClick -> {
                check(state.lceState is LceState.Content)
                Next(state, effect = PersonalEffect.OpenCountrySettings)
            }

            PersonalUiEvent.AddressClick ->
                Next(state, effect = PersonalEffect.OpenAddressSettings)

            PersonalUiEvent.PhoneClick -> {
                check(state.lceState is LceState.Content)
                // With no phone the add-number flow opens; otherwise the change-number flow opens.
                if (!state.lceState.value.hasPhone) {
                    Next(state, effect = PersonalEffect.OpenAddPhoneSettings)
                } else {
                    Next(state, effect = PersonalEffect.OpenEditPhoneSettings)
                }
            }

            PersonalUiEvent.PasswordClick ->
                Next(state, effect = PersonalEffect.OpenPasswordSettings)

            PersonalUiEvent.PinClick ->
                Next(state, effect = PersonalEffect.OpenPinSettings)

            is PersonalUiEvent.ChangeConfirmationMethodClick ->
                Next(state, PersonalCommand.ChangeConfirmationMethod(event.method))

            is PersonalUiEvent.BiometryClick -> {
                // Enabling goes through the biometry settings screen, disabling is done in place
                if (event.enabled) {
                    Next(state, effect = PersonalEffect.OpenBiometrySettings)
                } else {
                    // The state is not changed yet; biometryEnabled becomes false only when
                    // BiometryDisabled arrives.
                    Next(state, PersonalCommand.DisableBiometry)
                }
            }

            // Logout and account deletion emit effects only; the state is left untouched.
            PersonalUiEvent.LogoutClick ->
                Next(state, effect = PersonalEffect.Logout)

            PersonalUiEvent.DeleteAccountClick ->
                Next(state, effect = PersonalEffect.DeleteAccount)

            PersonalUiEvent.VerifyClick ->
                Next(state, effect = PersonalEffect.OpenVerify)
        }
    }
}
