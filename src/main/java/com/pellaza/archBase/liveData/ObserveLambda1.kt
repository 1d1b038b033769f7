/*
 * Wraps a no-argument function and calls it on each invoke.
 */
package com.pellaza.archBase.liveData

private class ObserveLambda1<T>(private val observeFunction: () -> Unit) : Function0<Unit> {
    override fun invoke(): Unit {
        observeFunction()
        return Unit
    }
}
