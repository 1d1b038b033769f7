/*
 * A private function object that accepts any nullable argument and returns Unit.
 */
package com.pellaza.archBase.liveData

private class CombineLatestLambda3_4<IN, IN2, IN3, IN4, IN5, OUT> : Function1<Any?, Any> {
    override fun invoke(pair: Any?): Any {
        return Unit
    }
}
