/*
 * RecyclerView adapter that shows a mixed list by sending each item to the component registered
 * for its exact runtime class. The component's index in the components ArrayMap serves as the view
 * type, as the upper half of the stable id, and as the key onCreateViewHolder uses to inflate.
 * Each ViewHolder keeps that component's detach and recycle callbacks. ArrayMap orders keys by
 * hash, so adding a component can shift the indices of the others.
 */
package com.pellaza.archBase.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
open class CompositeAdapter : RecyclerView.Adapter<CompositeAdapter.ViewHolder>() {

    /**
     * Only appended to the getItemViewType error message.
     */
    open val errorSuffix: String = ""
    /**
     * Looked up by item::class.java, so a subclass of a registered class has no component.
     */
    val components = ArrayMap<Class<out Any>, IAdapterComponent<ViewDataBinding, Any>>()
    /**
     * Nothing in this class calls notify methods, so code that changes this list must call them.
     */
    val items = ArrayList<Any>()
    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private var inflater: LayoutInflater? = null


    final override fun getItemCount(): Int = items.size

    final override fun getItemId(position: Int): Long {
        val item = items[position]
        val id: Any? = (item as? IIdentifiable<*>)?.id
        // Items without IIdentifiable add 0, so for example two plain items at index 2 both get
        // the id 2 shl 32 = 8589934592.
        val idHash: Int = id?.hashCode() ?: 0
        val clazz: Class<out Any> = item::class.java
        val typeIndex = components.indexOfKey(clazz)
        // The component index goes into the upper 32 bits, the id hash is added below it
        if (typeIndex >= 0) return (typeIndex.toLong().shl(32)).plus(idHash)
        else throw IllegalStateException("CompositeAdapter does not contain a component for $clazz. Please add it via CompositeAdapter.addComponent()")
    }

    final override fun getItemViewType(position: Int): Int {
        val clazz: Class<out Any> = items[position]::class.java
        val typeIndex = components.indexOfKey(clazz)
        if (typeIndex < 0) {
            throw IllegalStateException("CompositeAdapter does not contain a component for $clazz. Please add it via CompositeAdapter.addComponent()$errorSuffix")
        }
        return typeIndex
    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.setItemViewCacheSize(30)
        // Components registered after attach never receive onAttached.
        components.forEach { (_, component) ->
            component.onAttached(recyclerView)
        }
    }

    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        components[items[position]::class.java]!!
            .bind(holder.binding, items[position])
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val component = components.valueAt(viewType)

        if (inflater == null) inflater = LayoutInflater.from(parent.context)

        val binding = if (component.layoutRes == 0) {
            // No layout id: find the binding class's static inflate(LayoutInflater, ViewGroup, boolean)
            val clazz = component.bindingClass
            // Boolean::class.java is the primitive boolean, which matches the static inflate
            // signature.
            val paramTypeClasses = arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            val inflateMethod = clazz.methods.firstOrNull {
                it.returnType == clazz && paramTypeClasses.contentEquals(it.parameterTypes)
            } ?: throw IllegalStateException("${"Method inflate not found for "}${clazz.simpleName}")

            // The receiver is null because inflate is static, and false leaves adding the view to
            // RecyclerView.
            inflateMethod.invoke(null, inflater!!, parent, false) as ViewDataBinding
        } else DataBindingUtil.inflate<ViewDataBinding>(inflater!!, component.layoutRes, parent, false, null)!!

        component.attachBinding(binding)
        // Member references tie recycle and detach to this holder's component without a lookup.
        return ViewHolder(binding, component::onRecycled, component::onDetached)
    }

    final override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.onDetached(holder.binding)
    }

    final override fun onViewRecycled(holder: ViewHolder) {
        holder.onRecycled(holder.binding)
    }

    final override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads fall back to super, which calls the two-argument onBindViewHolder.
        if (payloads.isNotEmpty()) {
            // The item itself, not the payload list, is passed as the payload.
            components[items[position]::class.java]!!
                .bindWithPayload(holder.binding, items[position])

        } else super.onBindViewHolder(holder, position, payloads)
    }

    class ViewHolder(
        val binding: ViewDataBinding,
        val onRecycled: (ViewDataBinding) -> Unit,
        val onDetached: (ViewDataBinding) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
