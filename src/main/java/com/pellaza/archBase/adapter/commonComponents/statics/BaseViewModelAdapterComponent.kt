/*
 * Base for RecyclerView item components that give each item layout a ViewModel through data
 * binding. bindViewModel gets a LifecycleOwner from getOwnerProvider, adds a
 * LifecycleScopedViewModel as an observer of that owner's lifecycle, and sets the model as the
 * layout's viewModel variable. lifecycleBindings remembers each registration, so recycleBinding or
 * a later bindViewModel on the same binding removes it. Subclasses supply createViewModel and the
 * owner provider.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.pellaza.archBase.BR
import com.pellaza.archBase.adapter.base.IAdapterComponent
import com.pellaza.archBase.coroutines.scopes.LifecycleScopedViewModel
import com.pellaza.archBase.extensions.getParamClass
import com.pellaza.pa.id.R

import javax.inject.Provider

/**
 * Offers convenient way to use ViewModel inside adapter's item;
 * On attach the ViewModel is created via [createViewModel];
 * [bindViewModel] sets it to the binding and adds it to the owner's lifecycle;
 */
abstract class BaseViewModelAdapterComponent<T : ViewDataBinding, D : Any> : IAdapterComponent<T, D> {
    /**
     * The item layout must declare a variable named viewModel, or setVariable in bindViewModel has
     * no effect.
     */
    private val viewModelId = BR.viewModel

    /**
     * Remembers, for each binding, which owner a model was added to, so releaseViewModel removes
     * the observer from that same lifecycle even if the provider later returns a different owner.
     */
    private val lifecycleBindings = HashMap<T, Pair<LifecycleOwner, LifecycleScopedViewModel>>()

    override fun getBindingClass(): Class<out T> =
        getParamClass(javaClass, ViewDataBinding::class.java)

    @LayoutRes
    final override fun getLayoutRes(): Int = 0

    abstract fun getOwnerProvider(): Provider<LifecycleOwner>

    override fun onAttached(view: RecyclerView) {}

    final override fun recycleBinding(binding: T) {
        releaseViewModel(binding)
        // The next bind of this recycled view wires its model to the owner again.
        binding.root.setTag(R.id.item_view_model_inited, null)
    }

    override fun bind(binding: T, data: D) {}

    final override fun bindWithPayload(binding: T, data: D) =
        bind(binding, data)

    final override fun attachBinding(binding: T) {
        createViewModel()
        throw NullPointerException()
    }

    final override fun detachBinding(binding: T) {
    }

    open fun bindViewModel(binding: T, viewModel: ViewModel) {
        val owner = getOwnerProvider().get()
        // Releasing first means rebinding never leaves two models observing an owner for one
        // binding. Only a LifecycleScopedViewModel is registered and recorded; any other ViewModel
        // is only set as the variable.
        releaseViewModel(binding)
        (viewModel as? LifecycleScopedViewModel)?.let {
            owner.lifecycle.addObserver(it)
            lifecycleBindings[binding] = owner to it
        }

        binding.setVariable(viewModelId, viewModel)
        // Gives LiveData expressions in the layout an owner, so they update while it is active.
        binding.lifecycleOwner = owner
    }

    abstract fun createViewModel(): ViewModel

    /**
     * Does nothing when the binding has no recorded registration, because remove returns null.
     */
    private fun releaseViewModel(binding: T) {
        lifecycleBindings.remove(binding)?.let { (owner, viewModel) ->
            owner.lifecycle.removeObserver(viewModel)
        }
    }

}
