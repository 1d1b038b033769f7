/*
 * Declares how a reset token is obtained and turned into a link.
 */
package com.dorledor.forgotPassword.common

internal interface ResetPasswordContract {
    fun buildResetLink(token: String): String

    fun getResetToken(): String
}
