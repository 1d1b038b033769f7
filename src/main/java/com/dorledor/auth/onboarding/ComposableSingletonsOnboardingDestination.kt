/*
 * Holds two composable lambdas, and each one renders OnboardingContent with an empty get-started
 * callback.
 */
package com.dorledor.auth.onboarding

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit = {
    OnboardingContent {}
}

internal val lambda2: @Composable () -> Unit = {
    OnboardingContent {}
}
