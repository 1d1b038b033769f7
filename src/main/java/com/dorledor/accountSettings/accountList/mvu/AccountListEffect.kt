/*
 * One-shot outputs of the update, each carried out by the effect handler as a navigation step or a
 * toast.
 */
package com.dorledor.accountSettings.accountList.mvu

sealed interface AccountListEffect {
    data object NavigateToCreateAccount : AccountListEffect
    data object NavigateBack : AccountListEffect
    data object NavigateBackBottomSheet : AccountListEffect

    data class ShowToast(val text: String) : AccountListEffect
}
