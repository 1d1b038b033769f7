package com.dorledor.password.main.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.archBase.extensions.CheckmarkState

/**
 * Loading while the reset token and the requirements are checked; Data is the form. A null token
 * is a change of password by a signed-in user (the old password is asked for).
 */
sealed interface PasswordState {
    object Loading : PasswordState
    object Error : PasswordState
    object TokenIsNotValid : PasswordState

    @Immutable
    data class Data(
        val token: String?,
        val oldPassword: String = "",
        val newPassword: String = "",
        val repeatPassword: String = "",
        val oldPasswordError: String? = null,
        val newPasswordError: String? = null,
        val repeatPasswordError: String? = null,
        val checkmarks: Map<String, CheckmarkState> = emptyMap(),
        val isPasswordCorrect: Boolean = false,
        val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
    ) : PasswordState {
        enum class ButtonStatus { Enabled, Disabled, Loading }
    }
}
