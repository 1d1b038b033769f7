package com.pellaza.archBase.helpers

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

/**
 * Property delegate for observing and delegating typesafe access to any kind of storage. Storage keys should be already unique
 * in case of usage of global storage instances, for example combination of user identifier and purpose.
 */
class StateStorageDelegate<T>(private val reader: (String, T) -> T, private val writer: (String, T, Boolean) -> Unit, private val defaultValue: T, private val commitChanges: Boolean, private val storage: IStorage) :
    ReadOnlyProperty<Any, StateStorageDelegate<T>.StorageStateFlow> {
    @Volatile
    private var cachedStateFlow: StorageStateFlow? = null

    /**
     * One flow per delegate, keyed by the name of the first property it is read through.
     */
    override operator fun getValue(thisRef: Any, property: KProperty<*>): StorageStateFlow {
        var result = cachedStateFlow
        if (result == null) {
            result = StorageStateFlow(property.name)
            cachedStateFlow = result
        }

        return result
    }

    /**
     * Holds no state of its own. value and replayCache read storage on every access.
     */
    inner class StorageStateFlow internal constructor(val key: String) : StateFlow<T> {

        @Suppress("UNCHECKED_CAST")
        override val value: T
            get() = reader(key, defaultValue)

        /**
         * A null key counts as a change to every key. Repeated equal values are dropped.
         */
        val mappedFlow = storage.observeKeys().mapNotNull { changedKey ->
            if (changedKey == key || changedKey == null) value else null
        }.distinctUntilChanged()

        override suspend fun collect(collector: FlowCollector<T>): Nothing {
            // The current value is emitted first, so collectors get it before any change arrives;
            // observeKeys starts with a null key once its listener is in, so a change made in
            // between is read too, and an equal value is not sent twice.
            return mappedFlow.onStart<T> { emit(value) }.distinctUntilChanged().collect(collector) as Nothing
        }

        override val replayCache: List<T>
            get() = listOf(value)
    }
}
