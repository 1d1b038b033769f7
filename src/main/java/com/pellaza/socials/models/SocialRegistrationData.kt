/*
 * Carries profile fields and a token from a social network sign-in; networkName and token default
 * to empty strings.
 */
package com.pellaza.socials.models

data class SocialRegistrationData(
    val userId: String? = null,
    val username: String? = null,
    val email: String? = null,
    val networkName: String = "",
    val photoUrl: String? = null,
    val token: String = "",
)
