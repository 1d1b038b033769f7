/*
 * Represents a token request outcome: a token string on success, or a bare error or cancel case
 * with no payload.
 */
package com.pellaza.socials.models

sealed interface SocialAuthTokenResult {

	data class Success(
		val token: String
	) : SocialAuthTokenResult

	data object Error : SocialAuthTokenResult

	data object Cancel : SocialAuthTokenResult
}
