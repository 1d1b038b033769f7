package com.dorledor.verification.router

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.dorledor.verification.router.mvu.VerificationRouterState
import com.dorledor.verification.router.mvu.VerificationRouterUiEvent

@Composable
internal fun Content(
    state: VerificationRouterState,
    shouldCheckCardVerification: Boolean,
    canShowAcceptStatus: Boolean,
    isFromDeeplink: Boolean,
    dispatcher: UiEventDispatcher<VerificationRouterUiEvent>
) {
    // Only Error and Loading draw anything; every other state renders nothing.
    when (state) {
        VerificationRouterState.Error -> FbsErrorContent({
            // Retry passes back the same three flags, so the retried init repeats the original
            // check.
            dispatcher.dispatch(
                uiEvent = VerificationRouterUiEvent.RetryClicked(
                    shouldCheckCardVerification = shouldCheckCardVerification,
                    canShowAcceptStatus = canShowAcceptStatus,
                    isFromDeeplink = isFromDeeplink
                )
            )
        })
        VerificationRouterState.Loading -> FbsFullScreenLoader()
        else -> {}
    }
}
