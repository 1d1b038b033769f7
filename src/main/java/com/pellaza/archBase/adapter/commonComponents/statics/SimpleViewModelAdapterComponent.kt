/*
 * Item component that takes its model from a view tag. onAttached keeps the RecyclerView weakly.
 * The owner is the first LifecycleOwner among that view and its parent views, or else the process
 * lifecycle. bind passes each item to the tagged model, and only the first bind after creation or
 * recycling runs bindViewModel.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.pellaza.pa.id.R

import java.lang.ref.WeakReference

import javax.inject.Provider

/**
 * ViewModel holder component; Use for bind viewModel with host view's owner;
 * Model itself is obtained via abstract method [createViewModel]
 */
abstract class SimpleViewModelAdapterComponent<T : ViewDataBinding, D : Any> :
    BaseViewModelAdapterComponent<T, D>() {

    protected var recyclerView: WeakReference<RecyclerView>? = null

    override fun getOwnerProvider(): Provider<LifecycleOwner> = Provider {
        // The !! throws if this runs before onAttached or after the RecyclerView has been
        // collected.
        recyclerView?.get()?.let {
            generateSequence<View>(it) { it.parent as? View }
                .mapNotNull { it as? LifecycleOwner }.firstOrNull()
                ?: ProcessLifecycleOwner.get() as LifecycleOwner
        }!!
    }

    final override fun onAttached(view: RecyclerView) {
        recyclerView = WeakReference(view)
    }

    final override fun bind(binding: T, data: D) {
        val wasInit = (binding.root.getTag(R.id.item_view_model_inited) as? Boolean) ?: false
        val model =
            (binding.root.getTag(R.id.item_view_model) as? BaseItemViewModel<D>) ?: return
        model.bindData(data)
        if (!wasInit) {
            super.bindViewModel(binding, model)
            binding.root.setTag(R.id.item_view_model_inited, true)
        }
    }
}
