/*
 * A private function object that ignores its argument and returns Unit.
 */
package com.pellaza.archBase.liveData

private class CombineLatestLambda1_1<IN, IN2, IN3, IN4, IN5, OUT> : Function1<IN, Any> {
    override fun invoke(it: IN): Any {
        return Unit
    }
}
