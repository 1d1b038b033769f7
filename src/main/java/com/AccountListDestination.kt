/*
 * Shows the account list screen. Effects from the view model's store are forwarded to its effect
 * handler, but only while the screen is at least started. The store's state is rendered by
 * AccountListScreen, and user events are sent back through dispatch. The view model's account
 * recovery contract is added to the inherited UI contracts for everything inside the screen, and
 * the store is sent InitAccountList once when the screen enters composition.
 */
package com

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.serialization.Serializable

@Serializable
object AccountListDestination : BillingAction {
    @Composable
    override fun Content() {
        val vm = viewModel<AccountListViewModel>()
        val effects = vm.store.effects
        val handleEffect: suspend (AccountListEffect) -> Unit = vm.effectHandler::handleEffect

        // Effects are only collected while the screen is at least started
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner and handler, so collection restarts if either one changes.
        LaunchedEffect(lifecycleOwner, Lifecycle.State.STARTED, handleEffect) {
            // repeatOnLifecycle cancels the collecting block when the lifecycle drops below
            // STARTED and starts it again on the next start, so effects are not handled while the
            // screen is in the background.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { handleEffect(it) }
            }
        }

        val uiState = vm.store.state.collectAsState()
        val accountRecoveryUiContract = vm.accountRecoveryUiContract
        val uiContracts = LocalUiContracts.current
        // Built once and kept across recompositions, so the merged contracts are not rebuilt on
        // every state change.
        val contracts = remember {
            uiContracts + (AccountRecoveryUiContract::class to accountRecoveryUiContract)
        }

        CompositionLocalProvider(LocalUiContracts provides contracts) {
            AccountListScreen(
                state = uiState.value,
                onEvent = vm.store::dispatch,
            )
        }
        // Keyed on Unit, so InitAccountList is dispatched once when the screen enters composition,
        // not on each recomposition.
        LaunchedEffect(Unit) {
            vm.store.dispatch(InitAccountList)
        }
    }
}
