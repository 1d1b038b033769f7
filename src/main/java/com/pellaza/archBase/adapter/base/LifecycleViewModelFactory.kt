/*
 * ViewModelProvider.Factory whose create throws NullPointerException for every requested model
 * class, so it never returns an instance.
 */
package com.pellaza.archBase.adapter.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LifecycleViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw NullPointerException()
    }
}
