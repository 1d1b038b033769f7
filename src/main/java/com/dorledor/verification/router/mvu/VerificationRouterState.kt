/*
 * Only loading and error are modelled, because a chosen route is acted on by navigating.
 */
package com.dorledor.verification.router.mvu

import androidx.compose.runtime.Immutable

@Immutable
internal sealed interface VerificationRouterState {
    data object Loading : VerificationRouterState
    data object Error : VerificationRouterState
}
