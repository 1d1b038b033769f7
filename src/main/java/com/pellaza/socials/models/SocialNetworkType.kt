/*
 * Lists the supported social networks, each pairing a lowercase type string with a drawable, and
 * maps a type string back to its entry.
 */
package com.pellaza.socials.models

import androidx.annotation.DrawableRes
import com.pellaza.pa.id.R
import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class SocialNetworkType(
	val type: String,
	@DrawableRes val res: Int,
) {
	@SerializedName("facebook")
	FACEBOOK("facebook", R.drawable.ic_fb_colored),

	@SerializedName("google")
	GOOGLE("google", R.drawable.ic_google);

	@Suppress("DEPRECATION")
	fun prepareNetworkName(): String = name.lowercase(Locale.ENGLISH).capitalize()

	companion object {
		// Matches the exact, case-sensitive type string, so "Google" or an unknown value returns
		// null.
		fun fromType(type: String): SocialNetworkType? {
			SocialNetworkType.values().forEach {
				if (it.type == type) return it
			}
			return null
		}
	}
}
