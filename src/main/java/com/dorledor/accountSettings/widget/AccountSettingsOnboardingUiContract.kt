/*
 * Declares what the account settings UI reads from an onboarding source: a visibility flow, a
 * shown flag, and callbacks for layout coordinates on attach and change. STUB reports onboarding
 * as visible and shown and ignores all coordinates.
 */
package com.dorledor.accountSettings.widget

import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface AccountSettingsOnboardingUiContract {

    val onboardingVisible: StateFlow<Boolean>

    val isOnboardingShown: Boolean

    fun onCoordinatesAttached(coordinates: LayoutCoordinates)

    fun onCoordinatesChanged(coordinates: LayoutCoordinates)

    companion object {
        val STUB = object : AccountSettingsOnboardingUiContract {
            override val onboardingVisible: StateFlow<Boolean> = MutableStateFlow(true)
            override val isOnboardingShown: Boolean get() = true
            override fun onCoordinatesAttached(coordinates: LayoutCoordinates) {}
            override fun onCoordinatesChanged(coordinates: LayoutCoordinates) {}
        }
    }
}
