package com.pellaza.socials.authorizers

import android.content.Context
import android.content.Intent
import com.pellaza.socials.models.SocialAuthTokenResult
import com.pellaza.socials.models.SocialNetworkType
import java.util.UUID

/**
 * Stand-in for the Google and Facebook sign-in services (GoogleAuthorizerImpl, FacebookAuthorizerImp),
 * which are not rebuilt: it hands over the token of this device's account with the network, made
 * once and kept in its own preferences, as the provider would after the user picked an account.
 */
class SocialSignInStandIn(private val type: SocialNetworkType, private val context: Context) : IAuthorizer {

    override suspend fun loginSocial(): SocialAuthTokenResult {
        val accounts = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val token = accounts.getString(type.type, null)
            ?: UUID.randomUUID().toString().also { accounts.edit().putString(type.type, it).apply() }
        return SocialAuthTokenResult.Success(token)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    companion object {
        const val PREFS = "social_sign_in_stand_in"
    }
}
