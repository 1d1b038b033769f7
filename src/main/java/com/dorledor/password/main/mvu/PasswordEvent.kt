/*
 * Start signals and results fed into PasswordUpdate: Init starts the token check, whose outcome is
 * InitSuccess, InitError or TokenIsNotValid. Later events report rule checkmarks, save success or
 * failure, and per-field input errors.
 */
package com.dorledor.password.main.mvu

import com.pellaza.archBase.extensions.CheckmarkState

sealed interface PasswordEvent {
    class Init(val token: String?) : PasswordEvent
    class InitSuccess(val token: String?) : PasswordEvent

    object InitError : PasswordEvent
    object TokenIsNotValid : PasswordEvent
    class PasswordChecked(
        val checkmarks: Map<String, CheckmarkState>,
        val isPasswordCorrect: Boolean,
    ) :
        PasswordEvent

    object ChangeSuccess : PasswordEvent

    class ChangeFailed(val message: String) : PasswordEvent

    /**
     * A null field error clears any earlier message for that field, because the reducer copies all
     * three values into state as given.
     */
    class InputError(
        val oldPasswordError: String?,
        val newPasswordError: String?,
        val repeatPasswordError: String?,
    ) : PasswordEvent
}
