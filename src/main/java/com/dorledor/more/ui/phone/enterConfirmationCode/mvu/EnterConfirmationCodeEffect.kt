/*
 * One-off outcomes for EnterConfirmationCodeEffectHandler: a toast with a given message, or a jump
 * to one of two phone screens.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu

sealed interface EnterConfirmationCodeEffect {
    data class ShowToast(val message: String) : EnterConfirmationCodeEffect
    data object NavigateToEnterNewNumber : EnterConfirmationCodeEffect
    data object NavigateToChangePhoneNumber : EnterConfirmationCodeEffect
}
