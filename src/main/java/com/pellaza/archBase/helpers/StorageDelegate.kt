package com.pellaza.archBase.helpers

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for delegating typesafe access to any kind of storage. Storage keys should be already unique
 * in case of usage of global storage instances, for example combination of user identifier and purpose.
 */
class StorageDelegate<T>(private val reader: (String, T) -> T, private val writer: (String, T, Boolean) -> Unit, private val defaultValue: T, private val commitChanges: Boolean) :
    ReadWriteProperty<Any, T> {
    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // The property name is the storage key, so renaming the property points it at a different
        // stored value.
        return reader(property.name, defaultValue)
    }

    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // commitChanges is passed unchanged on every write.
        writer(property.name, value, commitChanges)
    }
}
