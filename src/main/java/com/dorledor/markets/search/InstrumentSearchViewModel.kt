/*
 * Builds and owns the search screen's store for the ViewModel's lifetime and exposes the effect
 * handler so the screen can run effects. The file-level suppression lets the code name the
 * lifecycle library's internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.markets.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.markets.search.mvu.InstrumentSearchCommand
import com.dorledor.markets.search.mvu.InstrumentSearchEffect
import com.dorledor.markets.search.mvu.InstrumentSearchEffectHandler
import com.dorledor.markets.search.mvu.InstrumentSearchEvent
import com.dorledor.markets.search.mvu.InstrumentSearchState
import com.dorledor.markets.search.mvu.InstrumentSearchUpdate
import com.dorledor.markets.search.mvu.commandHandler.InstrumentSearchCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class InstrumentSearchViewModel @Inject constructor(
    update: InstrumentSearchUpdate,
    handler: InstrumentSearchCommandHandler,
    observer: InstrumentSearchAnalyticsObserver,
    val effectHandler: InstrumentSearchEffectHandler,
) : ViewModel() {

    /**
     * The store starts from a default state, runs updates through a wrapper that also passes
     * transitions to the analytics observer, and has one command handler. Init is sent only after
     * the scope is bound, so its two commands go to a store already tied to viewModelScope.
     */
    val store = Store<InstrumentSearchState, InstrumentSearchEvent, InstrumentSearchEvent, InstrumentSearchCommand, InstrumentSearchEffect>(
        InstrumentSearchState(),
        Update.withObserver(update, observer),
        listOf(handler),
    ).apply { bindScope(viewModelScope as CloseableCoroutineScope) }
        .also { it.send(InstrumentSearchEvent.Init) }

}
