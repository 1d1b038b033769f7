/*
 * Root type for per-item ViewModels on a LifecycleScopedViewModel; each subclass decides how
 * bindData stores the bound item.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import com.pellaza.archBase.coroutines.scopes.LifecycleScopedViewModel

abstract class BaseItemViewModel<D : Any> : LifecycleScopedViewModel() {
    abstract fun bindData(data: D)
}
