package com.dorledor.auth.onboarding

import androidx.compose.runtime.Composable

import com.pellaza.core.navigation2.RegularDestination

import androidx.hilt.navigation.compose.hiltViewModel

import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets the destination be written into saved navigation state and restored.
 */
@Parcelize
class OnboardingDestination : RegularDestination {

    @Composable
    override fun Content() {
        // Hilt supplies the view model, which is kept across recompositions.
        val viewModel: OnboardingViewModel = hiltViewModel()
        // The "get started" click goes to the view model.
        OnboardingContent(viewModel::onGetStartedClick)
    }
}
