/*
 * Serializable navigation destination that shows the info screen for one calendar event and its
 * group. Content finds the current ViewModelStoreOwner and builds the screen's ViewModel, passing
 * the two ids as default arguments and the destination itself under DestinationKey. It forwards
 * store effects to the action handler, renders Screen2 from the collected state, and dispatches
 * Initialize2 when the content first enters composition.
 */
package com

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.feature.economicCalendar.eventInfo.EconomicCalendarEventInfoRegularDestination")
internal class EconomicCalendarEventInfoRegularDestination(val calendarEventId: Long, val calendarEventGroupId: Long): DestinationContent {

    @Composable
    override fun Content() {
        val arguments =
            mapOf("calendar_event_id_key" to calendarEventId, "calendar_event_group_id_key" to calendarEventGroupId)
        // Composition fails with IllegalStateException when no owner is provided, because the
        // ViewModel cannot be scoped without one.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The owner's default extras are copied so the factory keeps what it already supplies; an
        // owner without defaults starts from empty extras.
        val extras = MutableCreationExtras(
            if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
        )
        // Both ids go into the bundle as Long values; under DEFAULT_ARGS_KEY they become the
        // default arguments for SavedStateHandle creation.
        extras[DEFAULT_ARGS_KEY] = bundleOf(*arguments.map { (key, value) -> key to value }.toTypedArray())
        extras[DestinationKey] = this
        val viewModel: EconomicCalendarEventInfoViewModel =
            viewModel(viewModelStoreOwner = viewModelStoreOwner, extras = extras)
        val store = viewModel.store
        store.eventFlow.observeWithLifecycle(action = viewModel.actionHandler::handleEffect)
        val state by store.stateOut.collectAsStateWithLifecycle()
        Screen2(calendarEventId, calendarEventGroupId, state, EventInfoActions(store::dispatch))
        // The Unit key starts this effect once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.store.dispatch(Initialize2)
        }
    }
}
