/*
 * Passes only the first non-null value to the MediatorLiveData; every later value is ignored.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

private class FirstLambda1_1<T>(private val liveData: MediatorLiveData<T>) : Function1<T, Unit> {
    /**
     * This flag is per instance, and a null arriving first leaves it false.
     */
    private var hasBeenEmitted = false

    override fun invoke(it: T): Unit {
        if (it != null && !hasBeenEmitted) {
            // Setting it before setValue means that a nested call made during dispatch is already
            // blocked.
            hasBeenEmitted = true
            liveData.setValue(it)
        }
        return Unit
    }
}
