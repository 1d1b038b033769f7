/*
 * Builds the MVU store for the leverage sheet from the update function, three command handlers and
 * a default ChangeLeverageState. It exposes the store and the effect handler to the destination.
 * On creation the store is bound to the view model's scope and sent Init. The file-level
 * suppressions let it refer to CloseableCoroutineScope, an internal lifecycle class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.accountSettings.leverage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageCommand
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEffect
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEffectHandler
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEvent
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageState
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageUpdate
import com.dorledor.accountSettings.leverage.mvu.commandHandler.ChangeLeverageCommandHandler
import com.dorledor.accountSettings.leverage.mvu.commandHandler.GetChangeLeverageWarningCommandHandler
import com.dorledor.accountSettings.leverage.mvu.commandHandler.LoadLeveragesCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ChangeLeverageViewModel @Inject constructor(
    update: ChangeLeverageUpdate,
    loadLeveragesCommandHandler: LoadLeveragesCommandHandler,
    changeLeverageCommandHandler: ChangeLeverageCommandHandler,
    getChangeLeverageWarningCommandHandler: GetChangeLeverageWarningCommandHandler,
    val effectHandler: ChangeLeverageEffectHandler,
) : ViewModel() {

    /**
     * The type parameters are state, event, event, command and effect, in that order. The same
     * event type is used twice. Each command the update emits is handled by the handlers listed
     * below.
     */
    val store:
            Store<ChangeLeverageState,
                    ChangeLeverageEvent,
                    ChangeLeverageEvent,
                    ChangeLeverageCommand,
                    ChangeLeverageEffect> = Store(
        initialState = ChangeLeverageState(),
        update = update,
        commandHandlers = listOf(
            loadLeveragesCommandHandler,
            changeLeverageCommandHandler,
            getChangeLeverageWarningCommandHandler,
        )
    )

    /**
     * The order is fixed: the store gets its scope first, and only then is Init sent. This way
     * Init is processed on a store that already has the view model's scope.
     */
    init {
        // The cast throws ClassCastException if viewModelScope is not a CloseableCoroutineScope.
        // bindScope accepts only that type.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(ChangeLeverageEvent.Init)
    }
}
