/*
 * Passes each incoming value to the MediatorLiveData, dropping nulls through checkForNull.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

private class FilterNullLambda1_1<T>(private val liveData: MediatorLiveData<T>) : Function1<T, Unit> {
    override fun invoke(it: T): Unit {
        checkForNull(it) { nonNullValue ->
            liveData.setValue(it)
        }
        return Unit
    }
}
