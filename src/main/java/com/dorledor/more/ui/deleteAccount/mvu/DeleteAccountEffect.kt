/*
 * One-off side effects from the update: an error toast, or closing.
 */
package com.dorledor.more.ui.deleteAccount.mvu

sealed interface DeleteAccountEffect {
    data object ShowError : DeleteAccountEffect

    data object Close : DeleteAccountEffect
}
