/*
 * Stores a value and runs onEach only when it differs, by equals, from the current one; a repeat
 * is dropped, and so is a first null while the value is still unset.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

class OnEachLiveData<T>(private val onEach: (T) -> Unit) : MediatorLiveData<T>() {

    override fun setValue(value: T) {
        if (this.value != value) {
            super.setValue(value)
            onEach(value)
        }
    }
}
