/*
 * Passes a value to the MediatorLiveData only when it is non-null and passes the predicate; all
 * other values are dropped.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

private class FilterLambda1_1<T>(
    private val predicate: (T) -> Boolean,
    private val liveData: MediatorLiveData<T>
) : Function1<T, Unit> {
    override fun invoke(it: T): Unit {
        // The null check comes first, so the predicate never receives null.
        if (it != null && predicate(it)) {
            liveData.setValue(it)
        }
        return Unit
    }
}
