/*
 * Hands a ViewModelProvider one StoreWrappingViewModel around an already-built store; the
 * requested class is ignored and the cast is unchecked.
 */
package com.pellaza.mvucore.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellaza.mvucore.IStore

class CreateStoreViewModelProviderFactory(
    private val store: IStore<out Any, out Any, out Any>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return StoreWrappingViewModel(store) as VM
    }
}
