/*
 * Represents a social sign-in outcome as an error, a cancellation, or a set of user data.
 */
package com.pellaza.socials.models

sealed interface SocialAuthResult {

	data object SocialAuthError : SocialAuthResult

	data object SocialAuthCancelled : SocialAuthResult

	/**
	 * Identity fields may be null, while networkName and token default to empty strings.
	 */
	data class SocialAuthData(
		val userId: String? = null,
		val username: String? = null,
		val email: String? = null,
		val networkName: String = "",
		val photoUrl: String? = null,
		val token: String = ""
	) : SocialAuthResult
}
