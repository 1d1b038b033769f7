/*
 * A MediatorLiveData that calls onObserve each time its active observer count goes from zero to
 * one.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

class DoOnObserveLiveData<T>(private val onObserve: () -> Unit) : MediatorLiveData<T>() {

    override fun onActive() {
        super.onActive()
        onObserve()
    }
}
