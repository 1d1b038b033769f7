/*
 * Derives read-only StateFlows from other StateFlows. kotlinx flow operators produce the emitted
 * stream, and the same transform builds the snapshot value, so the two should agree.
 */
package com.pellaza.archBase.flow

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

// Each state flow pairs the derived flow with a lambda that computes its current value from the sources.
public fun <T1, T2, R> combineState(transform: (T1, T2) -> R, flow: StateFlow<T1>, flow2: StateFlow<T2>): StateFlow<R> =
	TransformStateFlow(flow.combine(flow2, transform), { transform(flow.value, flow2.value) })

/**
 * The four-source form uses the top-level combine and builds its snapshot from all four current
 * source values.
 */
public fun <T1, T2, T3, T4, R> combineState(transform: (T1, T2, T3, T4) -> R, flow1: StateFlow<T1>, flow2: StateFlow<T2>, flow3: StateFlow<T3>, flow4: StateFlow<T4>): StateFlow<R> =
	TransformStateFlow(combine(flow1, flow2, flow3, flow4, transform), { transform(flow1.value, flow2.value, flow3.value, flow4.value) })

/**
 * The snapshot returns the source's latest value unfiltered, even when areEquivalent suppressed
 * that emission.
 */
public fun <T> StateFlow<T>.distinctUntilChangedState(areEquivalent: (old: T, new: T) -> Boolean): StateFlow<T> =
	TransformStateFlow(distinctUntilChanged(areEquivalent), { value })

/**
 * The snapshot lambda calls transform again on the outer value and reads that inner StateFlow's
 * value.
 */
public fun <T, R> flatMapLatestState(transform: (T) -> StateFlow<R>, flow: StateFlow<T>): StateFlow<R> =
	TransformStateFlow(flow.flatMapLatest(transform), { transform(flow.value).value })

/**
 * transform may run both inside map and in the snapshot lambda, so it should tolerate repeated
 * calls.
 */
public fun <T, R> mapState(transform: (T) -> R, flow: StateFlow<T>): StateFlow<R> =
	TransformStateFlow(flow.map(transform), { transform(flow.value) })

/**
 * The extension form that callers use: mapState(transformer, this).
 */
public fun <T, R> StateFlow<T>.mapState(transformer: (T) -> R): StateFlow<R> = mapState(transformer, this)
