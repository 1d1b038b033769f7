package com.dorledor.markets.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update.Companion.plus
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
     * Starts from the default empty state with analytics composed onto the update. Init is sent
     * only after binding to viewModelScope, and it triggers the empty-text search and account
     * listening.
     */
    val store = Store<InstrumentSearchState, InstrumentSearchEvent, InstrumentSearchEvent, InstrumentSearchCommand, InstrumentSearchEffect>(
        InstrumentSearchState(),
        update + observer,
        listOf(handler),
    ).apply { bindScope(viewModelScope) }
        .also { it.send(InstrumentSearchEvent.Init) }

}
