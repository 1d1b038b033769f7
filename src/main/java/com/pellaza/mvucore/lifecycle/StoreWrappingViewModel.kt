/*
 * Puts a store inside a ViewModel and binds the store to viewModelScope on construction, so the
 * store's coroutines end when AndroidX closes that scope as the ViewModel is cleared.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.mvucore.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.IStore

class StoreWrappingViewModel<S : IStore<out Any, out Any, out Any>>(
    val store: S
) : ViewModel() {

    init {
        // The cast throws ClassCastException unless viewModelScope is a CloseableCoroutineScope;
        // the file-level suppression is what allows naming that internal AndroidX type.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
    }

    companion object

    interface Factory<S : IStore<out Any, out Any, out Any>>
}
