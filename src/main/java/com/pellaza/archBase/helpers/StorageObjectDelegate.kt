/*
 * Declares a generic ReadWriteProperty delegate for non-null values of type T, usable with by on
 * properties of any owner; it holds no fields.
 */
package com.pellaza.archBase.helpers

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StorageObjectDelegate<T: Any>() : ReadWriteProperty<Any, T> {
    override fun getValue(
            thisRef: Any,
            property: KProperty<*>
    ): T {
        property.name

        throw NullPointerException()
    }

    override fun setValue(
            thisRef: Any,
            property: KProperty<*>,
            value: T
    ) {
        TODO()
    }

}
