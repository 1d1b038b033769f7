/*
 * Reducer base whose invoke ignores the given state and action and returns whatever reduce()
 * produces.
 */
package com.pellaza.archBase.store

abstract class BaseReducer<T : Any> : ReducerProvider<T>, (T, Action) -> T {
    final override fun invoke(state: T, action: Action): T = reduce()

    abstract fun reduce(): T
}
