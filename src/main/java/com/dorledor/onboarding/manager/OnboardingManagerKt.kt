/*
 * Provides the onboarding manager to Compose, and reading it when no value has been provided
 * throws.
 */
@file:JvmName("OnboardingManagerKt")

package com.dorledor.onboarding.manager

import androidx.compose.runtime.compositionLocalOf

val LocalOnboardingManager = compositionLocalOf<OnboardingManager> { throw UninitializedPropertyAccessException() }
