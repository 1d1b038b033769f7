/*
 * Commands the password reducer emits for outside work: the token and requirements check, two save
 * variants (ChangePassword without a token, ConfirmPassword with one) and the password rule check
 * run on each edit of the new password.
 */
package com.dorledor.password.main.mvu

sealed interface PasswordCommand {
    class CheckTokenAndGetRequirements(val token: String?) : PasswordCommand
    class ChangePassword(
        val oldPassword: String,
        val newPassword: String,
        val repeatPassword: String,
        val isOldPasswordCorrect: Boolean,
        ) :
        PasswordCommand

    class ConfirmPassword(
        val token: String,
        val newPassword: String,
        val repeatPassword: String,
        val isOldPasswordCorrect: Boolean,
    ) :
        PasswordCommand

    class CheckPassword(val password: String) : PasswordCommand
}
