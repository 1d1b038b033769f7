/*
 * Read-only delegate typed to a store type; getValue throws NullPointerException for any owner and
 * property, so it never yields a store.
 */
package com.pellaza.mvucore.lifecycle

import com.pellaza.mvucore.IStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class StoreWrappingViewModelProperty<S : IStore<out Any, out Any, out Any>> :
    ReadOnlyProperty<Any, S> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): S {
        throw NullPointerException()
    }

    companion object
}
