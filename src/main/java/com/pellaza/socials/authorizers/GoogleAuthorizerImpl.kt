/*
 * Gets a Google OAuth token for the profile and email scopes, either from the account already
 * signed in or after showing the Google sign-in screen. loginSocial suspends; when no account is
 * cached, it creates signInResultChannel, starts the sign-in activity and launches loginWait to
 * receive from that channel. The host must forward onActivityResult, which sends one
 * account-or-status pair and then closes the channel. That lets loginWait turn the pair into
 * Success, Cancel or Error. If the login is cancelled, the client is signed out.
 */
package com.pellaza.socials.authorizers

import android.content.Context
import android.content.Intent
import com.pellaza.archBase.extensions.containsValue
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.log.FbsLog
import com.pellaza.socials.models.SocialAuthTokenResult
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class GoogleAuthorizerImpl(
    private val activityHolder: ActivityHolder,
    private val context: Context
) : IAuthorizer {

    /**
     * Created anew for each interactive login and carries at most one pair: an account with a null
     * code, or a null account with a status code.
     */
    private var signInResultChannel: Channel<Pair<GoogleSignInAccount?, Int?>>? = null

    private val signInOptions: Lazy<GoogleSignInOptions> = lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
    }

    /**
     * Lazy, so the options and client are built only on first use.
     */
    private val signInClient: Lazy<GoogleSignInClient> = lazy {
        GoogleSignIn.getClient(context, signInOptions.value)
    }

    override suspend fun loginSocial(): SocialAuthTokenResult = suspendCancellableCoroutine { coroutine ->

        val activity = activityHolder.activity

        // A cached account skips the sign-in screen and resolves the token at once.
        val lastAccount = GoogleSignIn.getLastSignedInAccount(context)

        if (lastAccount != null) {
            if (coroutine.isActive && (!coroutine.isCompleted && !coroutine.isCancelled)) {
                coroutine.resume(resolveAuthToken(lastAccount))
            }
        } else {

            signInResultChannel = Channel()

            val intent = signInClient.value.signInIntent

            intent.apply {
                // The intent is started only if some activity can handle it; a null activity also
                // takes the else branch and closes the channel.
                if (activity?.packageManager?.resolveActivity(this, 0) != null) {
                    activity?.startActivityForResult(this, REQUEST_CODE_LOGIN)
                } else {
                    // No sign-in screen can be shown, so the wait ends with nothing sent.
                    signInResultChannel?.close()
                }
            }

            // Waits for the result delivered by onActivityResult
            CoroutineScope(coroutine.context).launch {
                loginWait(coroutine)
            }
        }

        // Signing out on cancellation keeps an abandoned login from being returned as the last
        // signed-in account next time.
        coroutine.invokeOnCancellation {
            if (coroutine.isCancelled) {
                loginCancelHandler(it)
            }
        }
    }

    private suspend fun loginWait(coroutine: CancellableContinuation<SocialAuthTokenResult>?) {

        // If the channel closes with nothing sent, receiveCatching fails and pair is null, so the
        // result below becomes Error.
        val pair = signInResultChannel?.receiveCatching()?.getOrNull()

        if (coroutine != null) {

            if (coroutine.isActive && (!coroutine.isCompleted && !coroutine.isCancelled)) {
                coroutine.resume(
                    if (pair?.second != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        if (pair?.second != null && !arrayOf(
                                CommonStatusCodes.NETWORK_ERROR,
                                CommonStatusCodes.CANCELED
                            ).containsValue(pair.second)
                        ) {
                            FbsLog.e("GoogleAuth") { "GoogleAuthorizer handle result exception. Error code: ${pair.second}" }
                        }
                        resolveAuthToken(pair?.first)
                    } else {
                        SocialAuthTokenResult.Cancel
                    }
                )
            }
        }
    }

    /**
     * Failures are ignored because the login is already being abandoned.
     */
    private fun loginCancelHandler(cause: Throwable?) {
        try {
            signInClient.value.signOut()
        } catch (e: Throwable) {
            // ignore err
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // resultCode is not read; the outcome comes only from the data intent.
        if (requestCode == REQUEST_CODE_LOGIN) {
            try {
                // getResult throws ApiException on failure, so success sends (account, null) and
                // failure sends (null, statusCode) from the catch block.
                signInResultChannel?.takeIf { !it.isClosedForSend }?.trySend(
                    GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException::class.java)
                        .let { Pair(it, null) }
                )
            } catch (apiEx: ApiException) {
                signInResultChannel?.takeIf { !it.isClosedForSend }?.trySend(Pair(null, apiEx.statusCode))
            } finally {
                // Closing in finally means the receive in loginWait always returns, whether or not
                // a pair was sent.
                signInResultChannel?.takeIf { !it.isClosedForSend }?.close()
            }
        }
    }

    /**
     * Any exception from getToken becomes Error, and so does an account with no underlying Android
     * account.
     */
    private fun resolveAuthToken(account: GoogleSignInAccount?): SocialAuthTokenResult = account?.account?.let { acc ->
        runCatching {
            SocialAuthTokenResult.Success(
                GoogleAuthUtil.getToken(context, acc, "oauth2:profile email")
            )
        }.getOrElse {
            SocialAuthTokenResult.Error
        }
    } ?: SocialAuthTokenResult.Error

    private fun resolveTokenString(account: GoogleSignInAccount?): String? {
        return account?.account?.let { acc ->
            runCatching {
                GoogleAuthUtil.getToken(context, acc, "oauth2:profile email")
            }.getOrNull()
        }
    }

    fun logout() {
        try {
            signInClient.value.signOut()
        } catch (e: Throwable) {
            // Logout failures are logged rather than thrown to the caller.
            FbsLog.e(throwable = e) { "GoogleAuthorizer fail logout" }
        }
    }

    companion object {
        private const val REQUEST_CODE_LOGIN = 9001
    }
}
