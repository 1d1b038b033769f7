/*
 * Builds the MVU store for the demo top-up sheet. The store starts from a default DemoDepositState
 * and uses the injected update function and both command handlers. It is exposed, together with
 * the effect handler, to the destination's composable. On creation the view model logs a
 * screen-view event and then gives the store viewModelScope. The file-level suppressions allow the
 * internal CloseableCoroutineScope to be referenced.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.pellaza.demoDeposit.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.demoDeposit.ui.mvu.DemoDepositCommand
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEffect
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEffectHandler
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEvent
import com.pellaza.demoDeposit.ui.mvu.DemoDepositState
import com.pellaza.demoDeposit.ui.mvu.DemoDepositUpdate
import com.pellaza.demoDeposit.ui.mvu.commandHandlers.DemoDepositCommandHandler
import com.pellaza.demoDeposit.ui.mvu.commandHandlers.DemoDepositValidationCommandHandler
import com.pellaza.mvucore.impl.Store
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class DemoDepositViewModel @Inject constructor(
    updateFun: DemoDepositUpdate,
    val effectHandler: DemoDepositEffectHandler,
    commandHandler: DemoDepositCommandHandler,
    validationCommandHandler: DemoDepositValidationCommandHandler,
    tracker: Tracker
) : ViewModel() {

    /**
     * This initializer is declared before init, so it runs first and the store exists when init
     * binds it.
     */
    val store: Store<DemoDepositState, DemoDepositEvent, DemoDepositEvent, DemoDepositCommand, DemoDepositEffect> = Store(
        initialState = DemoDepositState(),
        update = updateFun,
        commandHandlers = listOf(commandHandler, validationCommandHandler)
    )

    init {
        // This runs once per ViewModel instance, so a configuration change that keeps the
        // ViewModel logs no second screen view.
        val params = AnalyticsEventParams()
        params.putParam("context", "funds")
        params.putParam("object", "demoDepositScreen")
        params.putParam("action", "viewed")
        params.putParam("screen_name", "demo deposit")
        tracker.trackEvent("screen_view", params.toMap())
        // The cast succeeds only while viewModelScope's runtime type is that internal class. The
        // scope is cancelled when the ViewModel is cleared.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
    }


}
