/*
 * Runs social sign-in and then reads the user's profile from Facebook or Google, returning it as
 * SocialAuthData with the caller's state string as its token. getSocialAuthResult hands the login
 * to a SocialSignInStandIn for the chosen type. getSocialData builds the profile with a different
 * mechanism for each network. In every case the profile is obtained inside
 * suspendCancellableCoroutine. The Google branch reads whichever account GoogleSignIn last signed
 * in, so it yields a default SocialAuthData until a sign-in has happened.
 */
package com.pellaza.socials

import android.content.Context
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.socials.authorizers.FacebookAuthorizerImp
import com.pellaza.socials.authorizers.GoogleAuthorizerImpl
import com.pellaza.socials.authorizers.IAuthorizer
import com.pellaza.socials.authorizers.SocialSignInStandIn
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialAuthTokenResult
import com.pellaza.socials.models.SocialNetworkType
import com.google.android.gms.auth.api.signin.GoogleSignIn

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SocialRepo constructor(
    holder: ActivityHolder,
    private val context: Context
) {

    val googleAuthorizer = GoogleAuthorizerImpl(holder, context)
    val facebookAuthorizer = FacebookAuthorizerImp(holder)

    /**
     * Holds the active authorizer while loginSocial runs, and the also block sets it back to null
     * afterwards. If loginSocial throws, that reset does not run.
     */
    var authorizer: IAuthorizer? = null

    suspend fun getSocialAuthResult(
        type: SocialNetworkType
    ): SocialAuthTokenResult {
        // Both types map to SocialSignInStandIn, parameterised by type. The when is used as an
        // expression, so any new SocialNetworkType case must be added here before the code
        // compiles.
        val selected: IAuthorizer = when (type) {
            SocialNetworkType.FACEBOOK, SocialNetworkType.GOOGLE -> SocialSignInStandIn(type, context)
        }
        authorizer = selected
        return selected.loginSocial().also {
            authorizer = null
        }
    }

    suspend fun getSocialData(
        type: SocialNetworkType,
        state: String
    ): SocialAuthResult.SocialAuthData {
        return when (type) {
            // FacebookDataCallback resumes the continuation once the sign-in stand-in has answered
            // the provider's profile request.
            SocialNetworkType.FACEBOOK -> suspendCancellableCoroutine { continuation ->
                SocialSignInStandIn(type, context).requestProfile(FacebookDataCallback(continuation, state))
            }

            // The continuation is resumed synchronously inside the block, and no callback is
            // registered.
            SocialNetworkType.GOOGLE -> suspendCancellableCoroutine { continuation ->
                val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
                val result = if (lastSignedInAccount != null) {
                    // The Google account id is passed on as the user id.
                    SocialAuthResult.SocialAuthData(
                        email = lastSignedInAccount.email,
                        username = lastSignedInAccount.displayName,
                        userId = lastSignedInAccount.id,
                        networkName = SocialNetworkType.GOOGLE.type,
                        photoUrl = lastSignedInAccount.photoUrl?.toString(),
                        token = state
                    )
                } else {
                    // When no account is signed in, this returns a default SocialAuthData instead
                    // of throwing, which matches how the Facebook callback handles errors.
                    SocialAuthResult.SocialAuthData()
                }
                continuation.resume(result)
            }
        }
    }

    @Deprecated("")
    internal suspend fun getToken(): Nothing {
        throw NullPointerException()
    }
}
