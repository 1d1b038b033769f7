/*
 * Drives the biometric prompt and ties it to the PIN store. askToEnableBiometrics shows a prompt
 * without a crypto object and saves the PIN if the scan succeeds. startAuthentication gets a
 * cipher from the store, sends it through the prompt, and decodes the PIN with the cipher that the
 * prompt hands back. Both go through showPrompt, which suspends until the prompt's callback
 * reports. Each caller maps the private PromptResult to its own outcome, and both require a strong
 * biometric.
 */
package com.dorledor.utils.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.coreSecurity.IPinCodeStorage
import com.pellaza.pa.id.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps the PIN behind a strong biometric: the PIN is stored encrypted by [pinCodeStorage], and a
 * scan on the current activity's prompt releases the cipher that decodes it.
 */
class BiometricAuthenticator(
    context: Context,
    private val activityHolder: ActivityHolder,
    val pinCodeStorage: IPinCodeStorage,
) {
    /**
     * Built once from the constructor's context. canAuthenticate asks it again on every call, so
     * enrolment changes made after construction are still seen.
     */
    val biometricManager: BiometricManager = BiometricManager.from(context)

    /** A strong biometric is enrolled and a PIN was stored for it. */
    fun isBiometricAvailable(): Boolean = canAuthenticate() && pinCodeStorage.hasPin()

    /** Offers the biometric unlock after a PIN is set; a confirming scan stores the PIN for it. */
    suspend fun askToEnableBiometrics(pin: String) {
        // Without a usable strong biometric, no prompt is shown and the PIN is not stored.
        if (!canAuthenticate()) return
        val result = showPrompt(R.string.fbs_2_0_auth_biometric_enable_title, null)
        // Any other result (cancel, error or no activity) ends quietly and leaves the store as it
        // was.
        if (result is PromptResult.Succeeded) pinCodeStorage.setPin(pin)
    }

    /**
     * Returns the PIN on success and CancelError when the user backs out. Other prompt errors give
     * Error with the prompt's message. A missing cipher, activity or decoded PIN gives
     * CriticalError.
     */
    suspend fun startAuthentication(): BiometricPinCodeStatus {
        // A key invalidated by a new enrolment gives no cipher: the stored PIN is lost.
        val cipher = pinCodeStorage.createCipher() ?: return BiometricPinCodeStatus.CriticalError
        // The PIN is decoded with the cipher from the prompt's result, not the local value. A
        // result without one counts as CriticalError.
        return when (val result = showPrompt(R.string.fbs_2_0_auth_biometric_login_title, BiometricPrompt.CryptoObject(cipher))) {
            is PromptResult.Succeeded -> result.cryptoObject?.cipher?.let { pinCodeStorage.decodePin(it) }
                ?.let { BiometricPinCodeStatus.Success(it) } ?: BiometricPinCodeStatus.CriticalError
            PromptResult.Cancelled -> BiometricPinCodeStatus.CancelError
            // Having no activity to host the prompt is reported as CriticalError, not as a cancel.
            PromptResult.NoActivity -> BiometricPinCodeStatus.CriticalError
            is PromptResult.Failed -> BiometricPinCodeStatus.Error(result.message)
        }
    }

    /**
     * Only BIOMETRIC_STRONG counts; weak biometrics alone make this false.
     */
    private fun canAuthenticate(): Boolean =
        biometricManager.canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    private suspend fun showPrompt(title: Int, cryptoObject: BiometricPrompt.CryptoObject?): PromptResult {
        // Without a current activity no prompt can be built, so this returns before suspending.
        val activity = activityHolder.activity ?: return PromptResult.NoActivity
        // With only biometrics allowed, the builder requires a negative button. Tapping it comes
        // back as ERROR_NEGATIVE_BUTTON, which is mapped below to Cancelled.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(title))
            .setNegativeButtonText(activity.getString(R.string.fbs_2_0_auth_biometric_use_pin))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        // Suspends until one of the two callbacks resumes it. onAuthenticationFailed (a rejected
        // scan) is not overridden, so the prompt stays open and the coroutine keeps waiting.
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // The crypto object is the one given to authenticate, or null for the enable
                    // prompt, which passes none.
                    continuation.resume(PromptResult.Succeeded(result.cryptoObject))
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    continuation.resume(
                        when (errorCode) {
                            // These three codes mean the prompt was dismissed by the user or the
                            // system. Any other code is reported with its message.
                            BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED,
                            BiometricPrompt.ERROR_CANCELED -> PromptResult.Cancelled
                            else -> PromptResult.Failed(errString.toString())
                        }
                    )
                }
            }
            // The main executor delivers the callbacks on the main thread.
            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
            // The crypto overload binds the scan to the cipher. Only askToEnableBiometrics reaches
            // the plain overload, since it passes a null crypto object.
            if (cryptoObject == null) prompt.authenticate(info) else prompt.authenticate(info, cryptoObject)
            // Cancelling the waiting coroutine also dismisses the prompt, so the prompt does not
            // outlive its caller.
            continuation.invokeOnCancellation { prompt.cancelAuthentication() }
        }
    }

    /**
     * The outcome of one prompt, which each caller translates into its own result.
     */
    private sealed class PromptResult {
        class Succeeded(val cryptoObject: BiometricPrompt.CryptoObject?) : PromptResult()
        class Failed(val message: String) : PromptResult()
        object Cancelled : PromptResult()
        object NoActivity : PromptResult()
    }
}
