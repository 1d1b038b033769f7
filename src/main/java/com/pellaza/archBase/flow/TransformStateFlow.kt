/*
 * Exposes a plain Flow as a StateFlow. Collectors get the upstream values with consecutive
 * duplicates dropped, while value and replayCache call the supplied provider on each read to get
 * the current state.
 */
package com.pellaza.archBase.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class TransformStateFlow<T>(flow: Flow<T>, val valueProvider: () -> T) : StateFlow<T> {
    private val upstream = flow.distinctUntilChanged()

    // StateFlow.collect is typed as never returning normally
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        upstream.collect(collector) as Nothing

    override val replayCache: List<T>
        get() = listOf(valueProvider())
    override val value: T
        get() = valueProvider()
}
