/*
 * Implements ISocialSharingFacade with two parameterless suspend functions, which can only be
 * called from a coroutine or another suspend function.
 */
package com.pellaza.socials.sharing

class SocialSharingFacade : ISocialSharingFacade {

	suspend fun sharePost() {
	}

	suspend fun shareLink() {
	}
}
