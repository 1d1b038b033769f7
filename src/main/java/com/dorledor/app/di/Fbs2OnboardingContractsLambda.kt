/*
 * Draws the close icon in the theme's primary color for the onboarding contracts screen.
 */
package com.dorledor.app.di

import androidx.compose.runtime.Composable
import com.pellaza.uikit.icon.Close24
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

val onboardingContractsLambda: @Composable () -> Unit = {
    FbsIcons.Close24.drawIcon(color = FbsTheme.colors.primary)
}
