/*
 * Calls storeFactory inside each create, so every StoreWrappingViewModel the provider builds gets
 * its own store bound to that ViewModel's scope.
 */
package com.pellaza.mvucore.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellaza.mvucore.IStore

class WrapStoreViewModelProviderFactory(private val storeFactory: () -> IStore<out Any, out Any, out Any>) :
    ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
        StoreWrappingViewModel(storeFactory()) as VM
}
