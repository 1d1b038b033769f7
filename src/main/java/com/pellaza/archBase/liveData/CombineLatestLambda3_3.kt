/*
 * A private function object that ignores the given CombinerPair and returns Unit.
 */
package com.pellaza.archBase.liveData

private class CombineLatestLambda3_3<IN, IN2, IN3, IN4, IN5, OUT> : Function1<CombinerPair<IN, IN2?>, Any> {
    override fun invoke(pair: CombinerPair<IN, IN2?>): Any {
        return Unit
    }
}
