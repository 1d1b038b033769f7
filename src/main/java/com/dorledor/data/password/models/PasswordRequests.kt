/*
 * Request and response bodies for changing a password, requesting a reset by email, and confirming
 * a reset with a token and a new password.
 */
package com.dorledor.data.password.models

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String,
    val refreshToken: String
)

@Serializable
data class ResetPasswordRequest(
    val email: String
)

@Serializable
data class ResetPasswordResponse(
    val email: String = ""
)

@Serializable
data class ConfirmPasswordRequest(
    val token: String,
    val newPassword: String
)
