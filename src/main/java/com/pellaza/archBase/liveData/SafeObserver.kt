/*
 * An Observer that forwards each change to onChanged but skips null values.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.Observer

class SafeObserver<T>(private val onChanged: Function1<T, Unit>) : Observer<T> {

    override fun onChanged(value: T) {
        checkForNull(value) { nonNullValue ->
            onChanged.invoke(nonNullValue)
        }
    }
}
