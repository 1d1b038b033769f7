/*
 * Builds and owns the maintenance screen's MVU store: it starts in Loading, wraps
 * MaintenanceUpdate with the analytics observer so every transition is also reported, registers
 * GetAppStatusCommandHandler as the only command handler, ties the store to viewModelScope and
 * finally sends Init. The file-level suppressions let it reference the internal
 * CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.auth.maintenance

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.common.Auth2UiContract
import com.dorledor.auth.maintenance.mvu.MaintenanceCommand
import com.dorledor.auth.maintenance.mvu.MaintenanceEffect
import com.dorledor.auth.maintenance.mvu.MaintenanceEffectHandler
import com.dorledor.auth.maintenance.mvu.MaintenanceEvent
import com.dorledor.auth.maintenance.mvu.MaintenanceState
import com.dorledor.auth.maintenance.mvu.MaintenanceUpdate
import com.dorledor.auth.maintenance.mvu.commandHandler.GetAppStatusCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MaintenanceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    update: MaintenanceUpdate,
    getAppStatusCommandHandler: GetAppStatusCommandHandler,
    observer: MaintenanceAnalyticsObserver,
    val effectHandler: MaintenanceEffectHandler,
    val auth2UiContract: Auth2UiContract
) : ViewModel() {

    val store: Store<MaintenanceState, MaintenanceEvent, MaintenanceEvent, MaintenanceCommand, MaintenanceEffect>

    init {
        // skip_on_air must be present in the saved state; if it is absent, construction fails with
        // IllegalStateException.
        val skipOnAir = savedStateHandle.get<Boolean>("skip_on_air")
            ?: error("Skip on air can't be null")
        store = Store<MaintenanceState, MaintenanceEvent, MaintenanceEvent, MaintenanceCommand, MaintenanceEffect>(
            MaintenanceState.Loading,
            Update.withObserver(update, observer),
            listOf(
                getAppStatusCommandHandler
            )
        )
        // Binding comes before send, so the store already has the view model's scope when Init
        // arrives; the cast throws ClassCastException if viewModelScope is any other type.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(MaintenanceEvent.Init(force = skipOnAir))
    }

    companion object
}
