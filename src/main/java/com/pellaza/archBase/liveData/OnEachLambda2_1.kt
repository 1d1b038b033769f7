/*
 * A private function object that ignores its value and returns Unit.
 */
package com.pellaza.archBase.liveData

private class OnEachLambda2_1<T> : Function1<T, Any> {
    override fun invoke(it: T): Any {
        return Unit
    }
}
