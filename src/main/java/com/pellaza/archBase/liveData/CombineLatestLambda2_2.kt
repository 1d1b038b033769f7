/*
 * A private function object that ignores its IN3 argument and returns Unit.
 */
package com.pellaza.archBase.liveData

private class CombineLatestLambda2_2<IN, IN2, IN3, IN4, IN5, OUT> : Function1<IN3, Any> {
    override fun invoke(it: IN3): Any {
        return Unit
    }
}
