/*
 * Create-account navigation destination that also receives results from server and leverage
 * selection. The result interfaces' getters expose two nullable state holders, so values written
 * into them come back here. When either holder gets a value, Content dispatches it to the Hilt
 * view model's store as a UI event and resets the holder to null. Content also collects the
 * store's effects into the effect handler and renders CreateAccountScreen from the store state.
 * ScreenShown is dispatched once when the content enters composition.
 */
package com.dorledor.createAccount.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.accounts.models.Account
import com.dorledor.createAccount.main.mvu.CreateAccountEffect
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent
import com.dorledor.createAccount.selectLeverage.ResultFromLeverageSelection
import com.dorledor.createAccount.selectServer.ResultFromServerSelection
import com.dorledor.utils.leveragePicker.Leverage

import androidx.hilt.navigation.compose.hiltViewModel

import kotlinx.parcelize.Parcelize

@Parcelize
class CreateAccountDestination : RegularDestination,
    ResultFromServerSelection,
    ResultFromLeverageSelection {
    /**
     * Null means no pending server result; a non-null value is consumed once by Content.
     */
    private val serverType = mutableStateOf<Account.ServerType?>(null)
    private val leverage = mutableStateOf<Leverage?>(null)

    override fun getSelectionState(): MutableState<Account.ServerType?> = serverType

    override fun getSelectedLeverageState(): MutableState<Leverage?> = leverage

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<CreateAccountViewModel>()

        val effects = viewModel.store.effects
        // Used as a LaunchedEffect key with the lifecycle owner, so effect collection restarts
        // when either changes.
        val handleEffect: suspend (CreateAccountEffect) -> Unit = viewModel.effectHandler::handleEffect
        val lifecycleOwner = LocalLifecycleOwner.current
        // Effects are handled only while the screen is at least started
        LaunchedEffect(lifecycleOwner, handleEffect) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { handleEffect(it) }
            }
        }

        val state by viewModel.store.state.collectAsStateWithLifecycle()

        LaunchedEffect(serverType.value) {
            serverType.value?.let { serverType ->
                viewModel.store.dispatch(CreateAccountUiEvent.ServerSelected(serverType))
                // Clearing marks the result consumed, so choosing the same server again changes
                // null to that value and dispatches again.
                this@CreateAccountDestination.serverType.value = null
            }
        }

        LaunchedEffect(leverage.value) {
            leverage.value?.let {
                // Only the leverage id goes into the event, not the whole Leverage.
                val uiEvent = CreateAccountUiEvent.LeverageSelected(it.id)
                viewModel.store.dispatch(uiEvent)
                leverage.value = null
            }
        }

        CreateAccountScreen(
            state = state,
            eventDispatcher = viewModel.store::dispatch
        )

        // Keyed on Unit, so this runs when the content enters composition and not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.store.dispatch(CreateAccountUiEvent.ScreenShown)
        }
    }
}
