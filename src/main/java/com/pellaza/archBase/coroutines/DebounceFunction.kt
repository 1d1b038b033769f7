/*
 * A private generic class that acts as a one-argument function returning Unit.
 */
package com.pellaza.archBase.coroutines

private class DebounceFunction<T> : (T) -> Unit {
    override fun invoke(
        value: T
    ) {
        TODO()
    }
}
