/*
 * Lets the tab bar ask an onboarding flow whether each tab may be tapped, report where each tab is
 * laid out, and check whether onboarding is showing.
 */
package com.dorledor.app.common.ui

import androidx.compose.ui.layout.LayoutCoordinates
import com.pellaza.core.navigation2.RegularDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

interface TabBarOnboardingUiContract {

    fun isTabClickable(holder: RootDestinationHolder): Flow<Boolean>

    fun recordTabPosition(destination: RegularDestination, coordinates: LayoutCoordinates)

    fun isOnboardingShown(): Boolean

    companion object  {
        /**
         * No-op default: every tab is always clickable, reported positions are dropped, and
         * onboarding is never shown.
         */
        val STUB = object : TabBarOnboardingUiContract {
            override fun isTabClickable(holder: RootDestinationHolder): Flow<Boolean> {
                return flowOf(true)
            }
            override fun recordTabPosition(
                destination: RegularDestination,
                coordinates: LayoutCoordinates,
            ) {

            }

            override fun isOnboardingShown(): Boolean {
                return false
            }

        }
    }
}
