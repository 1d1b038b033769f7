/*
 * Defines the serializable registration destination, which resolves a RegistrationViewModel from
 * the current ViewModelStoreOwner and draws RegistrationScreen from the store's state. A picked
 * country arrives through a MutableState in the shared results map, and the screen forwards it to
 * the store once before clearing it. Store effects go to the view model's effect handler. On first
 * composition the screen clears progress and dispatches ScreenOpened.
 */
package com

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * SerialName fixes the serialized type name, and countryResult is Transient, so it is left out of
 * serialization.
 */
@Serializable
@SerialName("com.dorledor.auth.registration.RegistrationDestination")
class RegistrationDestination(
    val email: String?
) : ResultDestination(), ContentDestination {

    // Shared slot through which a picked country is handed back to this screen
    @Transient
    @Suppress("UNCHECKED_CAST")
    val countryResult: MutableState<CountryItem?> =
        results.getOrPut("result_" + CountryItem::class.simpleName) { mutableStateOf(null) } as MutableState<CountryItem?>

    @Composable
    override fun Content() {
        val owner = checkNotNull(currentViewModelStoreOwner()) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Reuses the owner's default creation extras when the owner offers them; otherwise the
        // extras start empty.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            ViewModelExtras(owner.defaultViewModelCreationExtras)
        } else {
            ViewModelExtras(null)
        }
        extras.set(DestinationExtras.destination, this)
        val viewModel: RegistrationViewModel = resolveViewModel(RegistrationViewModel::class, owner, extras)
        val stateReducer = viewModel.store
        val state by stateReducer.state.collectAsState()
        val eventResultHolder = countryResult

        // Keyed on the current value: a non-null country is dispatched, then set to null, which
        // relaunches the effect with null and does nothing, so each pick reaches the store once.
        LaunchedEffect(eventResultHolder.value) {
            val holder = countryResult
            val value = holder.value
            if (value != null) {
                viewModel.store.dispatch(CountryChosen(value))
                holder.value = null
            }
        }

        val navigationActions = viewModel.effectHandler
        stateReducer.effects.observeWithLifecycle(action = navigationActions::handleEffect)

        val stateProducer = viewModel.screenModel
        RegistrationScreen.Content(state, stateProducer, RegistrationScreen.Actions(stateReducer::dispatch))

        // Keyed on Unit, so it runs only when Content enters composition and not on recomposition.
        LaunchedEffect(Unit) {
            viewModel.progress.set(false)
            viewModel.store.dispatch(ScreenOpened)
        }
    }
}
