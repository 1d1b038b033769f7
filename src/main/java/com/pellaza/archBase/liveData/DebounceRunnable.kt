/*
 * When run, sets the held value on the given MediatorLiveData and skips null; value is a var, so
 * it can be replaced before running.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

class DebounceRunnable<T>(var value: T?, private val liveData: MediatorLiveData<T>) : Runnable {

    override fun run() {
        checkForNull(value) { nonNullValue ->
            liveData.setValue(value)
        }
    }
}
