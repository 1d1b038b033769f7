/*
 * Runs onEach after every setValue, repeats included, once super.setValue has dispatched to active
 * observers.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

class OnEachWithoutDistinctLiveData<T>(private val onEach: (T) -> Unit) : MediatorLiveData<T>() {

    override fun setValue(value: T) {
        super.setValue(value)
        onEach(value)
    }
}
