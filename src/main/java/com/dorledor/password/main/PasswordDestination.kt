/*
 * Opens the password screen and turns its effects into navigation and toasts. The destination
 * hands itself to PasswordViewModel through the arguments bundle, and the view model reads the
 * token from it. PasswordContent receives the state, a dispatcher that sends events to the store,
 * and the token.
 */
package com.dorledor.password.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.forgotPassword.main.ForgotPasswordDestination
import com.dorledor.password.main.mvu.PasswordEffect
import com.dorledor.password.main.mvu.PasswordEffectsHandler
import com.dorledor.password.main.mvu.PasswordEvent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize

/**
 * New password: with a [token] from a recovery link it sets a new one; without it a signed-in user
 * changes theirs (the current password is asked for).
 */
@Parcelize
class PasswordDestination(val token: String?) : RegularDestination {

    @Composable
    override fun Content() {
        // The whole destination goes under "KEY_DESTINATION"; PasswordViewModel reads it back from
        // its SavedStateHandle under the same key.
        val viewModel = hiltViewModel<PasswordViewModel>(defaultArguments = bundleOf("KEY_DESTINATION" to this))
        viewModel.store.effects.observeWithLifecycle { viewModel.effectsHandler.handle(it) }
        // collectAsState keeps collecting regardless of lifecycle, unlike the lifecycle-aware
        // collection used on the other screens.
        val state by viewModel.store.state.collectAsState()
        PasswordContent(state, UiEventDispatcher<PasswordEvent> { viewModel.store.send(it) }, token)
    }
}

/**
 * Maps each PasswordEffect to one action, using the handler's navigation holder, password contract
 * and toaster.
 */
private fun PasswordEffectsHandler.handle(effect: PasswordEffect) {
    when (effect) {
        PasswordEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
        // The reset-link screen is opened with the signed-in user's email from the contract.
        PasswordEffect.NavigateToGetNewLinkScreen ->
            navControllersHolder.regularNavController.navigate(ForgotPasswordDestination(passwordContract.getUserEmail()))
        // After a successful change the host pops back to the profile screen, instead of the
        // single pop done for NavigateBack.
        PasswordEffect.NavigateBackSuccessPasswordChange -> passwordContract.popToPersonal()
        PasswordEffect.ShowSuccess -> toaster.showShortRes(R.string.pa_new_auth_password_changed)
        is PasswordEffect.ShowError -> toaster.showLongText(effect.message)
    }
}
