/*
 * A private function object that ignores the given Pair and returns Unit.
 */
package com.pellaza.archBase.liveData

private class CombineLatestLambda2_1<IN, IN2, IN3, IN4, IN5, OUT> : Function1<Pair<IN, IN2>, Any> {
    override fun invoke(pair: Pair<IN, IN2>): Any {
        return Unit
    }
}
