/*
 * Email and password pair returned by a registration.
 */
package com.dorledor.data.auth.models

data class RegistrationAuth2Result (
    val email: String,
    val password: String
)
