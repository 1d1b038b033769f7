/*
 * Gates unlocking the repository behind strong-biometric checks and, on some paths, a system
 * BiometricPrompt. authenticate, verify, isReady, unlock and resolveStatus first call
 * canAuthenticate. authenticate and resolveStatus then need a current activity and a crypto holder
 * from the repository before showPrompt runs. showPrompt suspends until the prompt's callback
 * resumes it with an AuthResult, then maps that to an AuthStatus and runs the caller's request
 * lambda only on success. authenticate, verify and unlock all end by passing the challenge to the
 * repository's unlock and reporting whether it returned Outcome.Success.
 */
package com

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.pellaza.pa.id.R
import kotlinx.coroutines.suspendCancellableCoroutine

class BiometricAuthenticator constructor(
    private val activityProvider: ActivityProvider,
    private val authController: AuthRepository,
    context: Context,
) {
    /**
     * Built once from the constructor context, and the context itself is not kept.
     */
    private val biometricManager: BiometricManager = BiometricManager.from(context)

    /**
     * Returns false at the first step that fails: no strong biometrics, no activity, no crypto
     * holder, or a prompt that did not succeed. The challenge goes to unlock only after every step
     * passes.
     */
    suspend fun authenticate(challenge: String): Boolean {
        if (!canAuthenticate()) return false

        val activity = activityProvider.activity() ?: return false

        val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(activity.getString(R.string.app_auth_biometric_id_alert_title))
            setDescription(activity.getString(R.string.pa_new_auth_face_id_alert_description))
            setNegativeButtonText(activity.getString(R.string.pa_new_auth_cancel_button))
        }.build()

        val cryptoObject = getCryptoObject() ?: return false

        // The request lambda only reports Success, so a successful prompt gives AuthStatus.Success
        // and the real work is the unlock call below.
        val request: suspend () -> AuthStatus = { AuthStatus.Success }
        val status = showPrompt(promptInfo, cryptoObject, request)
        if (status !is AuthStatus.Success) {
            return false
        }
        val outcome = authController.unlock(challenge)
        return outcome is Outcome.Success
    }

    suspend fun showPrompt(
        promptInfo: BiometricPrompt.PromptInfo,
        cryptoHolder: CryptoHolder?,
        request: suspend () -> AuthStatus
    ): AuthStatus {
        // Without an activity no prompt can be shown, so the caller gets Unavailable without
        // suspending.
        val activity = activityProvider.activity() ?: return AuthStatus.Unavailable
        val executor = ContextCompat.getMainExecutor(activity)

        // The coroutine stays suspended until the continuation handed to PromptCallback is resumed
        // or cancelled.
        val result = suspendCancellableCoroutine<AuthResult> { continuation ->
            val biometricPrompt = BiometricPrompt(activity, executor, PromptCallback(continuation))
            // A null holder shows a plain prompt. Otherwise the holder's cipher is bound to the
            // prompt as a CryptoObject.
            if (cryptoHolder == null) {
                biometricPrompt.authenticate(promptInfo)
            } else {
                val cryptoObjectNoNull = BiometricPrompt.CryptoObject(cryptoHolder.cipher)
                biometricPrompt.authenticate(promptInfo, cryptoObjectNoNull)
            }
            // If the calling coroutine is cancelled, the on-screen prompt is dismissed as well, so
            // it does not outlive the caller.
            continuation.invokeOnCancellation { biometricPrompt.cancelAuthentication() }
        }

        // Only a success runs request. Cancel and failure map directly, and a failure keeps its
        // message.
        return when (result) {
            AuthResult.Succeeded -> request()
            AuthResult.Cancelled -> AuthStatus.Cancelled
            is AuthResult.Failed -> AuthStatus.Failed(result.message)
        }
    }

    /**
     * Unlike authenticate, this shows no prompt: only the capability check guards the unlock.
     */
    suspend fun verify(challenge: String): Boolean {
        if (!canAuthenticate()) return false
        val outcome = authController.unlock(challenge)
        return outcome is Outcome.Success
    }

    /**
     * Only strong (class 3) biometrics count, so any other BiometricManager status, such as no
     * hardware or none enrolled, gives false.
     */
    fun canAuthenticate(): Boolean =
        biometricManager.canAuthenticate(BIOMETRIC_STRONG) == BIOMETRIC_SUCCESS

    suspend fun isReady(): Boolean {
        if (!canAuthenticate()) return false
        return authController.isReady() == ReadyState.READY
    }

    suspend fun getCryptoObject(): CryptoHolder? {
        // A non-Success outcome or a null value gives null. In that case the repository is asked a
        // second time and that result is returned as it is.
        val cryptoObject = (authController.getCryptoObject() as? Outcome.Success<*>)?.value as CryptoHolder?
        return if (cryptoObject != null) {
            cryptoObject
        } else {
            (authController.getCryptoObject() as? Outcome.Success<*>)?.value as CryptoHolder?
        }
    }

    suspend fun unlock(challenge: String): Boolean {
        // Also refuses when the repository reports ReadyState.NONE, while other ready states still
        // go on to unlock.
        if (!canAuthenticate() || authController.isReady() == ReadyState.NONE) return false
        val outcome = authController.unlock(challenge)
        return outcome is Outcome.Success
    }

    suspend fun resolveStatus(): AuthStatus {
        // Returns a status rather than a Boolean, so callers can tell missing biometrics, an
        // invalidated key and an unavailable prompt apart.
        if (!canAuthenticate()) return AuthStatus.NotAvailable

        // Branches follow the declaration order of ReadyState; only the last one goes on to the prompt.
        when (authController.isReady().ordinal) {
            0 -> {
                // In the first state an invalidated key is reported as such, and otherwise
                // biometrics count as not available.
                return if (authController.isKeyInvalidated()) AuthStatus.KeyInvalidated else AuthStatus.NotAvailable
            }

            1 -> return AuthStatus.KeyInvalidated
            2 -> return AuthStatus.Unavailable
            3 -> {
            }

            else -> throw NoWhenBranchMatchedException()
        }

        val activity = activityProvider.activity() ?: return AuthStatus.Unavailable

        val outcome = authController.getCryptoObject()
        val cryptoHolder = (outcome as? Outcome.Success<*>)?.value as CryptoHolder?
        if (cryptoHolder == null) {
            // Only a Failure with KEY_INVALIDATED maps to KeyInvalidated. Any other failure, or a
            // Success with a null value, gives Unavailable.
            val reason = (outcome as? Outcome.Failure)?.reason
            return if (reason == FailureReason.KEY_INVALIDATED) AuthStatus.KeyInvalidated else AuthStatus.Unavailable
        }
        val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(activity.getString(R.string.app_auth_biometric_id_alert_title))
            // On this path the negative button offers PIN entry instead of a plain cancel.
            setNegativeButtonText(activity.getString(R.string.app_auth_biometric_id_alert_use_pin_button))
        }.build()
        val request: suspend () -> AuthStatus = { AuthStatus.Success }
        return showPrompt(promptInfo, cryptoHolder, request)
    }
}
