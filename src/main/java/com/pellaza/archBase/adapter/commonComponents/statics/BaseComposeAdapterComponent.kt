/*
 * Base for RecyclerView item components whose row is drawn with Compose: every item inflates the
 * same compose_adapter_item layout, and bind installs the subclass's Content() through setContent.
 * Content() takes no arguments and the data given to bind is never passed on, so each item draws
 * the same UI unless the subclass keeps its own state. The attach hooks do nothing.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import androidx.compose.runtime.Composable
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.pellaza.archBase.adapter.base.IAdapterComponent
import com.pellaza.archBase.databinding.ComposeAdapterItemBinding
import com.pellaza.archBase.extensions.getParamClass
import com.pellaza.pa.id.R

/**
 * For compose item components;
 */
abstract class BaseComposeAdapterComponent<T : Any> : IAdapterComponent<ComposeAdapterItemBinding, T> {
    private val layoutId = R.layout.compose_adapter_item

    final override fun getBindingClass(): Class<out ComposeAdapterItemBinding> =
        getParamClass(javaClass, ViewDataBinding::class.java)

    final override fun getLayoutRes(): Int = layoutId

    fun recycleBinding(binding: ComposeAdapterItemBinding) {}

    final override fun bind(binding: ComposeAdapterItemBinding, data: T) =
        binding.n.setContent {
            Content()
        }

    /**
     * Payload updates take the full bind path, so setContent runs again instead of a partial
     * update.
     */
    final override fun bindWithPayload(binding: ComposeAdapterItemBinding, data: T) =
        bind(binding, data)

    final override fun attachBinding(binding: ComposeAdapterItemBinding) {}

    @Composable
    abstract fun Content()

    final override fun onAttached(view: RecyclerView) {}

    fun detachBinding(binding: ComposeAdapterItemBinding) {}
}
