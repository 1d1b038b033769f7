/*
 * Single immutable snapshot of the registration screen, which RegistrationUpdate replaces with
 * copy on every event. The defaults give an empty form with a disabled button. The two loading
 * flags are raised by Init and cleared when the country and password-requirement results arrive.
 */
package com.dorledor.auth.registration.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.archBase.extensions.CheckmarkState
import com.pellaza.countries.data.api.models.Country
import com.pellaza.uikit.button.ButtonStatus

@Immutable
internal data class RegistrationState(
    val email: String = "",
    val password: String = "",
    val country: Country? = null,
    val requirements: Map<String, CheckmarkState> = mapOf(),
    val isPasswordValid: Boolean = false,
    val emailError: String? = null,
    val passwordError: String? = null,
    val showCountryError: Boolean = false,
    val showInitError: Boolean = false,
    val isPasswordRequirementsLoading: Boolean = false,
    val isCurrentCountryLoading: Boolean = false,
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
)
