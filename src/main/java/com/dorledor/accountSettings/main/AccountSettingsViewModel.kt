/*
 * Creates the account settings MVU store with Hilt. The store starts in Loading, runs events
 * through the update function wrapped with the analytics observer, and passes commands to four
 * handlers. On creation the store is bound to the view model's scope and sent Init, so loading
 * starts as soon as the view model exists. The effect handler and UI contract are exposed for the
 * screen to use. The suppressions let this file refer to the lifecycle library's internal
 * CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.accountSettings.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.main.mvu.AccountSettingsCommand
import com.dorledor.accountSettings.main.mvu.AccountSettingsEffect
import com.dorledor.accountSettings.main.mvu.AccountSettingsEffectHandler
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.accountSettings.main.mvu.AccountSettingsState
import com.dorledor.accountSettings.main.mvu.AccountSettingsUpdate
import com.dorledor.accountSettings.main.mvu.commandHandler.ChangeSwapFreeCommandHandler
import com.dorledor.accountSettings.main.mvu.commandHandler.ListenAccountUpdatesCommandHandler
import com.dorledor.accountSettings.main.mvu.commandHandler.ListenPartnerStatusUpdatesCommandHandler
import com.dorledor.accountSettings.main.mvu.commandHandler.RefreshDataCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class AccountSettingsViewModel @Inject constructor(
    update: AccountSettingsUpdate,
    listenAccountHandler: ListenAccountUpdatesCommandHandler,
    changeSwapFreeHandler: ChangeSwapFreeCommandHandler,
    refreshDataHandler: RefreshDataCommandHandler,
    partnerStatusHandler: ListenPartnerStatusUpdatesCommandHandler,
    observer: AccountSettingsAnalyticsObserver,
    val effectHandler: AccountSettingsEffectHandler,
    val uiContract: AccountSettingsUiContract,
) : ViewModel() {

    /**
     * The event type fills two type slots, so the same events are both received from the UI and
     * handled by the update.
     */
    val store: Store<AccountSettingsState, AccountSettingsEvent, AccountSettingsEvent, AccountSettingsCommand, AccountSettingsEffect> = Store(
        initialState = AccountSettingsState.Loading,
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(
            listenAccountHandler,
            changeSwapFreeHandler,
            refreshDataHandler,
            partnerStatusHandler,
        )
    )

    init {
        // The scope is bound before Init is sent, so the first event reaches a store that already
        // has a scope.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(AccountSettingsEvent.Init)
    }
}
