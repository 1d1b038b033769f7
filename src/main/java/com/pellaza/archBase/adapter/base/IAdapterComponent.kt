/*
 * Contract for one item type in CompositeAdapter: it supplies a layout id or a binding class for
 * inflation and binds items. Only bind is required, and the lifecycle hooks default to doing
 * nothing.
 */
package com.pellaza.archBase.adapter.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

interface IAdapterComponent<T : ViewDataBinding, D : Any> : ICaster {
    
    /**
     * Zero selects reflective inflation through bindingClass.
     */
    @get:LayoutRes
    val layoutRes: Int
    val bindingClass: Class<T>

    fun onAttached(recyclerView: RecyclerView) {}
    fun bind(binding: T, item: D)
    fun bindWithPayload(binding: ViewDataBinding, payload: Any) {}
    fun attachBinding(binding: ViewDataBinding) {}
    fun onDetached(binding: T) {}
    fun onRecycled(binding: T) { }
}
