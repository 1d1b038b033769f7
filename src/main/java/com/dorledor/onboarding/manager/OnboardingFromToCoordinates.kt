/*
 * Holds the optional start and end layout coordinates of one onboarding tag.
 */
package com.dorledor.onboarding.manager

import androidx.compose.ui.layout.LayoutCoordinates

data class OnboardingFromToCoordinates(
    val from: LayoutCoordinates? = null,
    val to: LayoutCoordinates? = null,
)
