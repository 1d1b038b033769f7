/*
 * Wraps the given value as the first slot of a Pair whose second slot is null.
 */
package com.pellaza.archBase.liveData

private class CombineLatestLambda2_3<IN, IN2, IN3, IN4, IN5, OUT> : Function1<IN, Pair<IN, IN2?>> {
    override fun invoke(old: IN): Pair<IN, IN2?> {
        return Pair<IN, IN2?>(old, null)
    }
}
