/*
 * Turns a StartBiometricLogin command into one PinLoginEvent by showing the biometric prompt and,
 * on success, loading stored credentials with the key the prompt returns. Availability is checked
 * first. The prompt runs on the main dispatcher, and mapping the result and looking up credentials
 * run on the IO dispatcher.
 */
package com.dorledor.auth.pinLogin.mvu.commandHandler

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.ValidCredentials
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.auth.pinLogin.mvu.PinLoginCommand
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import com.dorledor.utils.biometric.BiometricAuthenticator
import com.dorledor.utils.biometric.BiometricPinCodeStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class PinBiometricCommandHandler @Inject constructor(
    private val authenticator: BiometricAuthenticator,
    private val credentialStorage: ICredentialStorage,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<PinLoginCommand.StartBiometricLogin, PinLoginCommand, PinLoginEvent>(PinLoginCommand.StartBiometricLogin::class) {

    /**
     * Each BiometricPinCodeStatus branch maps to one event. CriticalError and unusable credentials
     * share the same generic error string, while Error shows the authenticator's own message.
     */
    override suspend fun handleCommand(command: PinLoginCommand.StartBiometricLogin): PinLoginEvent {
        // This early exit skips the prompt entirely, so NoBiometric is returned without touching
        // the main thread or storage.
        if (!authenticator.isBiometricAvailable()) return PinLoginEvent.NoBiometric
        // The biometric prompt has to be shown from the main thread
        val biometricResult = withContext(Dispatchers.Main) { authenticator.startAuthentication() }
        // Storage and resource reads move off the main thread. The when covers every status type,
        // so the block yields an event in each case.
        return withContext(Dispatchers.IO) {
            when (biometricResult) {
                is BiometricPinCodeStatus.CancelError -> PinLoginEvent.CancelBiometric

                is BiometricPinCodeStatus.CriticalError -> PinLoginEvent.ShowToast(
                    message = resourcesInteractor.getString(
                        R.string.fbs_2_0_auth_biometric_login_error
                    )
                )

                is BiometricPinCodeStatus.Error -> PinLoginEvent.ShowToast(message = biometricResult.message)

                is BiometricPinCodeStatus.Success -> {
                    val credentials = credentialStorage.getCredentials(biometricResult.key)
                    // The key from a successful prompt is used to read the stored credentials, and
                    // only a ValidCredentials result counts as a login.
                    if (credentials is ValidCredentials) {
                        PinLoginEvent.BiometricSuccess(credentials)
                    } else {
                        // Any other credential result is reported with the same message as a
                        // critical biometric error.
                        PinLoginEvent.ShowToast(
                            message = resourcesInteractor.getString(
                                R.string.fbs_2_0_auth_biometric_login_error
                            )
                        )
                    }
                }
            }
        }
    }
}
