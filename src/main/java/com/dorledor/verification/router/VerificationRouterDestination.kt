/*
 * A navigation destination that hosts the verification router. It passes its three flags to the
 * ViewModel through default arguments, forwards store effects to the effect handler, and renders
 * only the Loading and Error states. On error, the retry button sends the same flags back to the
 * store. The other states draw nothing here, so what the user sees next comes from effect
 * handling. The parcelable flags survive process recreation together with the destination.
 */
package com.dorledor.verification.router

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.dorledor.verification.router.mvu.VerificationRouterState
import com.dorledor.verification.router.mvu.VerificationRouterUiEvent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.verification.router.mvu.VerificationRouterEvent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Checks the verification profile and puts the screen that fits in its place (intro, rejection,
 * full verification, email confirmation or card confirmation), or closes.
 */
@Parcelize
class VerificationRouterDestination(
    val shouldCheckCardVerification: Boolean = true,
    val canShowAcceptStatus: Boolean = false,
    val isFromDeeplink: Boolean = false,
) : RegularDestination {

    @Composable
    override fun Content() {
        // These bundle keys must match the strings that VerificationRouterViewModel reads from
        // SavedStateHandle; a mismatch silently falls back to its defaults.
        val viewModel = hiltViewModel<VerificationRouterViewModel>(
            defaultArguments = bundleOf(
                "KEY_SHOULD_CHECK_CARD_VERIFICATION" to shouldCheckCardVerification,
                "KEY_CAN_SHOW_ACCEPT_STATUS" to canShowAcceptStatus,
                "KEY_IS_FROM_DEEPLINK" to isFromDeeplink,
            )
        )
        // Keyed on the ViewModel, so collection starts once per ViewModel instance and is
        // cancelled when this content leaves composition.
        LaunchedEffect(viewModel) { viewModel.store.effects.collect(viewModel.effectHandler::handleEffect) }
        // The lifecycle-aware collection stops updating while the screen is below STARTED.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // This dispatcher wraps store.send, so UI events enter the same store as Init.
        Content(state, shouldCheckCardVerification, canShowAcceptStatus, isFromDeeplink, object : UiEventDispatcher<VerificationRouterUiEvent> {
            override fun dispatch(event: VerificationRouterUiEvent) = viewModel.store.send(event)
        })
    }
}

@Composable
internal fun Content(
    state: VerificationRouterState,
    shouldCheckCardVerification: Boolean,
    canShowAcceptStatus: Boolean,
    isFromDeeplink: Boolean,
    dispatcher: UiEventDispatcher<VerificationRouterUiEvent>
) {
    // The when covers only Error and Loading; every other state renders nothing.
    when (state) {
        // RetryClicked gets the flags under its own names: shouldCheckCardVerification as
        // allowClose, canShowAcceptStatus as showFull, and isFromDeeplink as skipChecks.
        VerificationRouterState.Error -> FbsErrorContent({
            dispatcher.dispatch(
                event = VerificationRouterUiEvent.RetryClicked(
                    allowClose = shouldCheckCardVerification,
                    showFull = canShowAcceptStatus,
                    skipChecks = isFromDeeplink
                )
            )
        })
        VerificationRouterState.Loading -> FbsFullScreenLoader()
        else -> {}
    }
}
