/*
 * User actions on the welcome screen; extending Auth2Event lets Auth2Update handle them in the
 * same when as results.
 */
package com.dorledor.auth.auth2.mvu

sealed interface Auth2UiEvent : Auth2Event {
    object ScreenShown : Auth2UiEvent

    object ContinueWithEmailClick : Auth2UiEvent

    object ContinueWithGoogleClick : Auth2UiEvent

    object ContinueWithFacebookClick : Auth2UiEvent

    object CustomerAgreementClick : Auth2UiEvent

    object PrivacyPolicyClick : Auth2UiEvent
}
