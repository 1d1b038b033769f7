/*
 * One-time outputs: pop the bottom sheet, pop the regular screen, or show a long toast.
 */
package com.dorledor.createAccount.confirm.mvu

sealed interface CreateAccountConfirmEffect {

    data object Close : CreateAccountConfirmEffect

    data object NavigateToPreviousRegularScreen : CreateAccountConfirmEffect

    data class ShowToast(
        val message: String,
    ) : CreateAccountConfirmEffect
}
