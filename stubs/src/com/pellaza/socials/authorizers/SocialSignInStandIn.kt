package com.pellaza.socials.authorizers

import android.content.Context
import android.content.Intent
import com.facebook.GraphRequest
import com.pellaza.socials.models.SocialAuthTokenResult
import com.pellaza.socials.models.SocialNetworkType
import java.util.UUID
import org.json.JSONObject

/**
 * Stand-in for the Google and Facebook sign-in services (GoogleAuthorizerImpl, FacebookAuthorizerImp),
 * which are not rebuilt: it hands over the token of this device's account with the network, made
 * once and kept in its own preferences, as the provider would after the user picked an account,
 * and answers Facebook's profile request for that account.
 */
class SocialSignInStandIn(private val type: SocialNetworkType, private val context: Context) : IAuthorizer {

    override suspend fun loginSocial(): SocialAuthTokenResult = SocialAuthTokenResult.Success(token())

    /**
     * The provider's profile request ("me"), answered for this device's account: it is known by its
     * id alone (the token here) and shares no email, name or picture.
     */
    fun requestProfile(callback: GraphRequest.GraphJSONObjectCallback) = callback.onCompleted(JSONObject().put("id", token()), null)

    private fun token(): String {
        val accounts = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return accounts.getString(type.type, null)
            ?: UUID.randomUUID().toString().also { accounts.edit().putString(type.type, it).apply() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    companion object {
        const val PREFS = "social_sign_in_stand_in"
    }
}
