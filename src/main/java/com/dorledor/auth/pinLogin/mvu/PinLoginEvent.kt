/*
 * Inputs to the login reducer: outcomes of login, logout and biometric work, plus requests that
 * start them. PinLoginUiEvent adds screen-raised events to the same set. Carried data is
 * credentials, an error or toast text, or the skip-biometric flag.
 */
package com.dorledor.auth.pinLogin.mvu

import com.pellaza.coreSecurity.ValidCredentials

sealed interface PinLoginEvent {
    class Init(val skipBiometric: Boolean) : PinLoginEvent
    class StartLogin(val credentials: ValidCredentials) : PinLoginEvent
    object WrongPinError : PinLoginEvent
    object LoginError : PinLoginEvent
    object LoginSuccess : PinLoginEvent
    object StartLogOut : PinLoginEvent
    object LogOutSuccess : PinLoginEvent
    object RestartBiometricLogin : PinLoginEvent
    object NoBiometric : PinLoginEvent
    class BiometricSuccess(val credentials: ValidCredentials) : PinLoginEvent
    class LogOutFail(val error: String) : PinLoginEvent
    class ShowToast(val message: String) : PinLoginEvent
    object CancelBiometric : PinLoginEvent
}
