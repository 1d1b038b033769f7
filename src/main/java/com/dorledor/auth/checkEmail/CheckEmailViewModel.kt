/*
 * Creates the email screen's MVU store from a default state, the update and one command handler.
 * It also logs a screen-view analytics event. The store is then bound to the view model's scope
 * and sent `Init`. The suppressions let this file use the library's internal
 * `CloseableCoroutineScope` type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.dorledor.auth.checkEmail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.checkEmail.mvu.CheckEmailEffectsHandler
import com.dorledor.auth.checkEmail.mvu.CheckEmailEvent
import com.dorledor.auth.checkEmail.mvu.CheckEmailState
import com.dorledor.auth.checkEmail.mvu.CheckEmailUpdate
import com.dorledor.auth.checkEmail.mvu.commandHandlers.CheckEmailCommandHandler
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class CheckEmailViewModel @Inject constructor(
    update: CheckEmailUpdate,
    commandHandler: CheckEmailCommandHandler,
    tracker: Tracker,
    val effectsHandler: CheckEmailEffectsHandler
) : ViewModel() {

    /**
     * The command handler is the store's only handler.
     */
    val store = Store(
        CheckEmailState(),
        update,
        listOf(commandHandler)
    )

    init {
        with(tracker) {
            // This event runs in `init`, so it is logged once per view model instance, not on
            // every recomposition.
            trackEvent(
                "screen_view", AnalyticsEventParams().apply {
                    putParam(
                        "context",
                        "signup"
                    )
                    putParam("object", "enterEmailScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "enter email")
                }.toMap()
            )
        }
        // The cast depends on `viewModelScope` being a `CloseableCoroutineScope` at runtime. That
        // scope is cancelled when the view model is cleared.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(CheckEmailEvent.Init)
    }
}
