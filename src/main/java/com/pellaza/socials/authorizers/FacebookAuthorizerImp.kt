/*
 * Signs the user in with Facebook through suspending calls that return an unexpired current access
 * token or the outcome of the Facebook login screen. Both login methods first wait on the loading
 * flow. logout sets that flow to true while its permission-revoke request is in flight and back to
 * false when the request finishes or throws. When no usable token exists, the login methods
 * register a callback on the shared CallbackManager and start the login. The result arrives only
 * after the host forwards activity results through onActivityResult. A cancel, an error or
 * cancellation of the waiting coroutine each call logout.
 */
package com.pellaza.socials.authorizers

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.log.FbsLog
import com.pellaza.socials.models.SocialAuthTokenResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FacebookAuthorizerImp(private val activityHolder: ActivityHolder) : IAuthorizer {
    private val permissions = listOf("public_profile", "email")
    /**
     * A single manager is kept for the object's lifetime because onActivityResult must feed the
     * same instance the login callbacks were registered on.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * It is true while logout's revoke request is pending, and login calls suspend until it is
     * false again.
     */
    private val loading = MutableStateFlow(false)

    private fun getAccessToken(): String? {
        // A null current token gives null, because `it?.isExpired == false` is false when `it` is
        // null.
        return AccessTokenManager.getInstance().currentAccessToken.takeIf { it?.isExpired == false }?.token
    }

    override suspend fun loginSocial(): SocialAuthTokenResult {
        // Wait until a pending logout has finished
        loading.first { !it }
        // If an unexpired token is already stored, the coroutine resumes with it at once and no
        // login UI is shown.
        return suspendCancellableCoroutine { cont ->
            getAccessToken()?.let {
                // Resuming a continuation that has already completed throws IllegalStateException,
                // so every resume is guarded.
                if (cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                    cont.resume(SocialAuthTokenResult.Success(it))
                }
            } ?: run {
                val manager = LoginManager.getInstance()
                val callback = object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        if (cont != null && cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                            cont.resume(SocialAuthTokenResult.Success(result.accessToken.token))
                        }
                    }

                    override fun onCancel() {
                        if (cont != null && cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                            cont.resume(SocialAuthTokenResult.Cancel)
                            // Clearing the session after a cancel means the next call starts from
                            // a fresh login rather than from a partial state.
                            logout()
                        }
                    }

                    override fun onError(error: FacebookException) {
                        if (cont != null && cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                            cont.resume(SocialAuthTokenResult.Error)
                            logout()
                        }
                    }
                }
                
                // The callback is registered before logIn so that the result delivered via
                // onActivityResult reaches this continuation.
                manager.registerCallback(callbackManager, callback)

                // Without an activity the login cannot start, so the call resolves to Error
                // immediately.
                activityHolder.activity?.let { activity ->
                    LoginManager.getInstance().logIn(activity, permissions)
                    // If the waiting coroutine is cancelled, any session created in the meantime
                    // is revoked.
                    cont.invokeOnCancellation {
                        if (cont.isCancelled) {
                            logout()
                        }
                    }
                } ?: cont.resume(SocialAuthTokenResult.Error)
            }
        }
    }

    /**
     * This follows the same flow as loginSocial, but returns the token string on success and null
     * for cancel, error or a missing activity.
     */
    @Deprecated(message="")
    suspend fun login(): String? {
        // Wait until a pending logout has finished
        loading.first { !it }
        return suspendCancellableCoroutine { cont ->
            getAccessToken()?.let {
                if (cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                    cont.resume(it)
                }
            } ?: run {
                val manager = LoginManager.getInstance()
                val callback = object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        if (cont != null && cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                            cont.resume(result.accessToken.token)
                        }
                    }

                    override fun onCancel() {
                        if (cont != null && cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                            cont.resume(null)
                            logout()
                        }
                    }

                    override fun onError(error: FacebookException) {
                        if (cont != null && cont.isActive && !cont.isCompleted && !cont.isCancelled) {
                            cont.resume(null)
                            logout()
                        }
                    }
                }

                manager.registerCallback(callbackManager, callback)

                activityHolder.activity?.let { activity ->
                    LoginManager.getInstance().logIn(activity, permissions)
                    cont.invokeOnCancellation {
                        if (cont.isCancelled) {
                            logout()
                        }
                    }
                } ?: cont.resume(null)
            }
        }
    }

    /**
     * The host activity must call this from its own result handler, or the login continuation
     * never resumes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Revokes the app's granted permissions with a DELETE to /me/permissions and then clears the
     * current token in the response callback.
     */
    fun logout() {
        try {
            loading.value = true
            if (AccessToken.getCurrentAccessToken() != null) {
                val request = GraphRequest(
                    AccessToken.getCurrentAccessToken(), "/me/permissions/", 
                    null, 
                    HttpMethod.DELETE,
                    { graphResponse: GraphResponse ->
                    AccessToken.setCurrentAccessToken(null)
                    // The token is cleared and loading reset whatever the response contains, since
                    // graphResponse is not inspected.
                    loading.value = false
                })
                request.executeAsync()
            } else {
                loading.value = false
            }
        } catch (exc: Throwable) {
            // Resetting here prevents pending login calls from suspending forever on loading.
            loading.value = false
            FbsLog.e(throwable = exc) { "FacebookAuthorizer fail logout" }
        }
    }
}
