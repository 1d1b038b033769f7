/*
 * Emits each element of a received list, in order, as the live data's value; a null list emits
 * nothing.
 */
package com.pellaza.archBase.liveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class FlatMapIterableLambda2_1<T, R>(
    private val liveData: FlatMapIterableLiveData<T, R>
) : Function1<List<R>?, Unit> {
    override fun invoke(list: List<R>?): Unit {
        // Uses the main dispatcher because LiveData.setValue must run on the main thread.
        liveData.launch(Dispatchers.Main) {
            list?.forEach {
                liveData.setValue(it)
            }
        }
        return Unit
    }
}
