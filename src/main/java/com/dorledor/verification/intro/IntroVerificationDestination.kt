/*
 * Renders the screen for choosing between full and express verification. The destination's Content
 * gets a Hilt view model, passes the store's effects to the effect handler, observes the store's
 * state, and hands that state to the stateless Content. It also passes a dispatcher that forwards
 * UI events to the store. The stateless Content shows a centred loader for Loading and, for Data,
 * a scrolling column with an optional warning and two cards whose buttons dispatch the click
 * events. For any other state it draws only the scaffold with an empty toolbar title.
 */
package com.dorledor.verification.intro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.warning.FbsWarning
import com.pellaza.uikit.warning.FbsWarningProperty
import com.dorledor.verification.common.VerificationCard
import com.dorledor.verification.intro.mvu.IntroVerificationState
import com.dorledor.verification.intro.mvu.IntroVerificationUiEvent
import com.dorledor.verification.user.model.VerificationProfileResponse

/**
 * The choice between express (name and birth date) and full (ID) verification.
 */
@Parcelize
class IntroVerificationDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<IntroVerificationViewModel>()
        // Keyed on the view model, so effect collection starts once and restarts only if a
        // different view model instance is returned; it is cancelled when this composable leaves
        // composition.
        LaunchedEffect(viewModel) { viewModel.store.effects.collect(viewModel.effectHandler::handleEffect) }
        // Collection pauses while the lifecycle is below STARTED, and each new state triggers
        // recomposition of the stateless Content below.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // A fresh dispatcher object is created on each recomposition; it keeps no state and only
        // forwards events to store.send.
        Content(state, object : UiEventDispatcher<IntroVerificationUiEvent> {
            override fun dispatch(event: IntroVerificationUiEvent) = viewModel.store.send(event)
        })
    }
}

/**
 * Stateless and driven only by its parameters, so the preview can render it with a hand-built
 * state and a no-op dispatcher.
 */
@Composable
internal fun Content(
    state: IntroVerificationState,
    dispatcher: UiEventDispatcher<IntroVerificationUiEvent>
) {
    Scaffold(
        topBar = { FbsCrossBackToolbar("") },
        containerColor = FbsTheme.colors.background,
    ) { paddingValues ->
        if (state == IntroVerificationState.Loading) {
            // Scaffold padding is applied before fillMaxSize, so the loader is centred in the area
            // below the toolbar.
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                FbsLoader()
            }
        } else if (state is IntroVerificationState.Data) {

            // Scaffold insets are applied first, then a 16dp horizontal margin, and vertical
            // scrolling comes last, so the cards can scroll when they are taller than the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null or empty warning skips both the banner and its 12dp spacer, so the first
                // card then sits directly under the toolbar.
                if (!state.warningMessage.isNullOrEmpty()) {
                    // A neutral warning uses the secondary appearance and any other warning uses
                    // the primary one.
                    FbsWarning(
                        text = state.warningMessage,
                        appearance = if (state.isWarningNeutral) {
                            FbsWarningProperty.Appearance.secondaryAppearance()
                        } else {
                            FbsWarningProperty.Appearance.primaryAppearance()
                        }
                    )
                    Spacer(Modifier.height(12.dp))
                }
                // The full-verification button label follows idVerificationStatus; for example,
                // REJECTED shows the try-again label. The click always dispatches
                // FullVerificationClicked, whatever the label.
                VerificationCard(
                    title = stringResource(R.string.fbs_2_0_full_verification_title),
                    description = stringResource(R.string.fbs_2_0_full_verification_description),
                    // Statuses without a matching button label get an empty button text
                    buttonText = when (state.idVerificationStatus) {
                        VerificationProfileResponse.IdStatus.NONE -> R.string.fbs_2_0_get_verified_button
                        VerificationProfileResponse.IdStatus.STARTED -> R.string.fbs_2_0_verification_continue_button
                        VerificationProfileResponse.IdStatus.REJECTED -> R.string.fbs_2_0_verification_try_again_button
                        else -> null
                    }?.let { stringResource(it) } ?: "",
                    onButtonClick = { dispatcher.dispatch(IntroVerificationUiEvent.FullVerificationClicked) },
                    cardBenefits = *stringArrayResource(R.array.verification_intro_full_benefits),
                    buttonAppearance = FbsButtonProperty.Appearance.defaultAppearance
                )
                Spacer(Modifier.height(12.dp))
                // Unlike the full card, this button text comes ready-made from the state rather
                // than from string resources.
                VerificationCard(
                    title = stringResource(R.string.fbs_2_0_express_verification_title),
                    description = stringResource(R.string.fbs_2_0_express_verification_description),
                    buttonText = state.expressVerificationButtonText,
                    onButtonClick = { dispatcher.dispatch(IntroVerificationUiEvent.ExpressVerificationClicked) },
                    cardBenefits = *stringArrayResource(R.array.verification_intro_express_benefits),
                    buttonAppearance = FbsButtonProperty.Appearance.secondaryAppearance
                )
            }
        }
    }
}

/**
 * With STARTED status, the full card shows the continue label; isWarningNeutral = false draws the
 * warning in the primary appearance.
 */
@Composable
private fun VerificationPreview() {
    FbsPreview(false) {
        Content(
            IntroVerificationState.Data(
                idVerificationStatus = VerificationProfileResponse.IdStatus.STARTED,
                warningMessage = "Your previous verification request was rejected. Comment: Please provide us the proof of your address together with your ID (two files in one application).",
                expressVerificationButtonText = "Try services",
                isWarningNeutral = false
            ),
            object : UiEventDispatcher<IntroVerificationUiEvent> { override fun dispatch(event: IntroVerificationUiEvent) {} }
        )
    }
}
