/*
 * Hilt view model that owns the account settings widget's MVU store. Events go through
 * AccountSettingsWidgetUpdate, the init command goes to the init command handler, and
 * effectHandler stays public for callers to run effects. The store is bound to viewModelScope
 * before Init is sent.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.accountSettings.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetCommand
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetEffect
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetEffectHandler
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetEvent
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetState
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetUpdate
import com.dorledor.accountSettings.widget.mvu.commandHandler.InitAccountSettingsWidgetCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class AccountSettingsWidgetViewModel @Inject constructor(
    update: AccountSettingsWidgetUpdate,
    initHandler: InitAccountSettingsWidgetCommandHandler,
    val effectHandler: AccountSettingsWidgetEffectHandler,
) : ViewModel() {

    /**
     * The initial state is read once from the init handler's state flow, at construction time.
     */
    val store = Store<AccountSettingsWidgetState, AccountSettingsWidgetEvent, AccountSettingsWidgetEvent, AccountSettingsWidgetCommand, AccountSettingsWidgetEffect>(
        initialState = initHandler.stateFlow.value,
        update = update,
        commandHandlers = listOf(initHandler),
    )

    init {
        // The store is bound first so it has a scope when Init is sent. The cast throws if
        // viewModelScope is not a CloseableCoroutineScope.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(AccountSettingsWidgetEvent.Init)
    }
}
