/*
 * Side work the update asks for: loading personal data, subscribing to user updates, changing the
 * confirmation method and turning biometry off.
 */
package com.dorledor.more.ui.personal.mvu

sealed interface PersonalCommand {
    data object GetPersonalData : PersonalCommand
    data object ListenUserUpdates : PersonalCommand
    data class ChangeConfirmationMethod(val method: PersonalState.ConfirmationMethod) : PersonalCommand
    data object DisableBiometry : PersonalCommand
}
