/*
 * A private function object that ignores its value and returns Unit.
 */
package com.pellaza.archBase.liveData

private class DebounceLambda1_1<T> : Function1<T, Any> {
    override fun invoke(value: T): Any {
        return Unit
    }
}
