/*
 * Holds padding on four sides in dp, each defaulting to zero.
 */
package com.dorledor.onboarding.manager

data class OnboardingPadding(
    val startDp: Int = 0,
    val endDp: Int = 0,
    val topDp: Int = 0,
    val bottomDp: Int = 0,
)
