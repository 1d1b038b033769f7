/*
 * Binds any item to a data-binding layout by setting it as the viewModel variable. Payload updates
 * do a full rebind, and every lifecycle hook does nothing.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pellaza.archBase.BR
import com.pellaza.archBase.adapter.base.IAdapterComponent
import com.pellaza.archBase.extensions.getParamClass

class StaticAdapterComponent : IAdapterComponent<ViewDataBinding, Any> {

    override val bindingClass = getParamClass<StaticAdapterComponent, ViewDataBinding>()

    override val layoutRes = 0

    override fun bind(binding: ViewDataBinding, data: Any) {
        binding.setVariable(BR.viewModel, data)
        // Applies the new variable within this call instead of on the next frame, so the row's
        // views are current before bind returns.
        binding.executePendingBindings()
    }

    override fun bindWithPayload(binding: ViewDataBinding, data: Any) {
        bind(binding, data)
    }

    override fun onRecycled(binding: ViewDataBinding) {
    }

    override fun attachBinding(binding: ViewDataBinding) {
    }

    override fun onDetached(binding: ViewDataBinding) {
    }

    override fun onAttached(view: RecyclerView) {
    }

}
