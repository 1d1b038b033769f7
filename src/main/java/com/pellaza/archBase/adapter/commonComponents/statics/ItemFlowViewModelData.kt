/*
 * StateFlow type for item events that declares replayCache, value and collect; collect returns
 * Nothing, in line with the StateFlow contract that collection never completes normally.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ItemFlowViewModelData<Event> : StateFlow<Event> {
    override val replayCache: List<Event>
        get() = throw NullPointerException()

    override suspend fun collect(collector: FlowCollector<Event>): Nothing {
        throw NullPointerException()
    }

    override val value: Event
        get() = throw NullPointerException()

    init {
        throw NullPointerException()
    }
}
