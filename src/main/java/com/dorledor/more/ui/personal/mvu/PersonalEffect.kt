/*
 * One-shot actions the update emits instead of storing in state, such as opening settings screens
 * or sheets, logout, account deletion and a failure toast, each carried out by
 * PersonalEffectHandler.
 */
package com.dorledor.more.ui.personal.mvu

sealed interface PersonalEffect {
    object OpenCountrySettings : PersonalEffect
    object OpenAddressSettings : PersonalEffect
    object OpenAddPhoneSettings : PersonalEffect
    object OpenEditPhoneSettings : PersonalEffect
    object OpenPasswordSettings : PersonalEffect
    object OpenPinSettings : PersonalEffect
    object OpenVerify : PersonalEffect
    object OpenBiometrySettings : PersonalEffect
    object Logout : PersonalEffect
    object DeleteAccount : PersonalEffect
    object ShowConfirmationMethodChangeFailedToast : PersonalEffect
}
