/*
 * Serializable navigation route that shows the AI analytics disclaimer screen, backed by a view
 * model whose creation extras carry this route. Content sends store effects to the view model's
 * effect handler, dispatches a dismiss-event job on entry, and watches the state flag to call
 * onDismiss. The callback is transient, so a route restored from its serialized form gets the
 * empty default.
 */
package com

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.dorledor.feature.aiAnalytics.disclaimer.AiAnalyticsDisclaimerDestination")
class AiAnalyticsDisclaimerDestination(
    @Transient
    val onDismiss: () -> Unit = {},
) : RouteAction {
    @Composable
    override fun Content() {
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Starting from the owner's default extras keeps them available to the factory alongside
        // the destination key.
        val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            MutableCreationExtras(viewModelStoreOwner.defaultViewModelCreationExtras)
        } else {
            MutableCreationExtras()
        }
        // Hands this destination to the view model factory.
        extras[DestinationKey] = this
        val viewModel = viewModel<AiAnalyticsDisclaimerViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            extras = extras,
        )
        val store = viewModel.store

        store.effects.observeWithLifecycle(action = viewModel.effectHandler::handleEffect)

        AiAnalyticsDisclaimerScreen(
            AiAnalyticsDisclaimerScreenActions(store::dispatch),
            viewModel.screenState,
        )

        // The Unit key makes this dispatch run once when the composable enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.store.dispatch(AiAnalyticsDisclaimerModel.DismissEventJob)
        }

        val disclaimerViewState: AiAnalyticsDisclaimerModel.AiAnalyticsDisclaimerState by store.stateOut.collectAsState()
        // Calls onDismiss when leaving composition while the flag is set.
        DisposableEffect(disclaimerViewState.flag) {
            onDispose {
                if (disclaimerViewState.flag) {
                    onDismiss()
                }
            }
        }
    }
}
