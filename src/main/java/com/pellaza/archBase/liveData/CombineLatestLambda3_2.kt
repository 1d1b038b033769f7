/*
 * A private function object that ignores its IN2 argument and returns Unit.
 */
package com.pellaza.archBase.liveData

private class CombineLatestLambda3_2<IN, IN2, IN3, IN4, IN5, OUT> : Function1<IN2, Any> {
    override fun invoke(it: IN2): Any {
        return Unit
    }
}
