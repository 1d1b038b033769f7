/*
 * Inputs to MainActivityUpdate: Init, sent once by the view model on creation, auth, account, repo
 * and stream notices, and toast requests.
 */
package com.dorledor.app.common.ui.mvu

sealed interface MainActivityEvent {
    object Init : MainActivityEvent
    data class AuthStatusChanged(val authenticated: Boolean) : MainActivityEvent

    data class ShowToast(val message: String) : MainActivityEvent
    object ReposWereCleared: MainActivityEvent
    object AccountChanged: MainActivityEvent
    object ListenStreamsStopped: MainActivityEvent
}
