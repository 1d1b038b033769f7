package com.dorledor.accountSettings.metaTraderPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pellaza.core.navigation2.BottomSheetDestination
import com.dorledor.accounts.models.Account
import dev.olshevski.navigation.reimagined.hilt.hiltViewModelFactory
import kotlinx.parcelize.Parcelize

@Parcelize
public data class MetaTraderPasswordDestination(
    private val serverType: Account.ServerType?,
    private val generateNewPassword: Boolean,
) : BottomSheetDestination {

    @Composable
    override fun Content() {
        // The flag reaches the ViewModel through the factory's default arguments, and the
        // ViewModel reads it from its SavedStateHandle under this same key.
        val arguments = bundleOf(GEN_PASSWORD_KEY to generateNewPassword)
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = hiltViewModelFactory(owner, arguments)
        val viewModel = viewModel<MetaTraderPasswordViewModel>(
            viewModelStoreOwner = owner,
            factory = factory,
            extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
        )

        // One-shot effects are collected only while the screen is at least STARTED.
        val effects = viewModel.store.effects
        val handleEffect = viewModel.effectHandler::handleEffect
        val lifecycleOwner = LocalLifecycleOwner.current
        // A bound reference compares equal for the same receiver and function, so recomposition
        // does not restart collection.
        LaunchedEffect(lifecycleOwner, handleEffect) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { handleEffect(it) }
            }
        }

        val store = viewModel.store
        val state = store.state.collectAsStateWithLifecycle().value
        Content(
            state = state,
            forMt4 = serverType == Account.ServerType.MT4,
            onEvent = store::dispatch,
        )
    }

    private companion object {
        /**
         * Must match the literal key read in MetaTraderPasswordViewModel.
         */
        const val GEN_PASSWORD_KEY = "meta_trader_password_generate_password"
    }
}
