/*
 * Compose-based item component that forwards each bound item to a BaseItemViewModel held by the
 * binding before reinstalling Compose content. bind hands data to bindData when o is such a model,
 * then calls setContent on n. Payload binds reuse bind. Recycle, detach and onAttached are empty.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.pellaza.archBase.adapter.base.IAdapterComponent
import com.pellaza.archBase.databinding.ComposeAdapterItemBinding
import com.pellaza.archBase.extensions.getParamClass

open class ComposeAdapterComponent<T : Any> : IAdapterComponent<ComposeAdapterItemBinding, T> {

    final override fun getBindingClass(): Class<out ComposeAdapterItemBinding> =
        getParamClass(javaClass, ViewDataBinding::class.java)

    final override fun getLayoutRes(): Int = 0

    final override fun recycleBinding(binding: ComposeAdapterItemBinding) {}

    final override fun bind(binding: ComposeAdapterItemBinding, data: T) {
        (binding.o as? BaseItemViewModel<T>)?.bindData(data)
        binding.n.setContent {
            val model = binding.o as? BaseItemViewModel<*>
            throw NullPointerException()
        }
    }

    final override fun bindWithPayload(binding: ComposeAdapterItemBinding, data: T) =
        bind(binding, data)

    final override fun attachBinding(binding: ComposeAdapterItemBinding) {
        throw NullPointerException()
    }

    final override fun onAttached(view: RecyclerView) {
    }

    final override fun detachBinding(binding: ComposeAdapterItemBinding) {
    }
}
