/*
 * Enumerates two sharing kinds, named like the two share manager implementations.
 */
package com.pellaza.socials.sharing

enum class SocialSharingType {
	FACEBOOK,
	REGULAR_TEXT,
}
