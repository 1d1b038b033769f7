/*
 * Exposes an id whose hashCode CompositeAdapter adds into each stable item id.
 */
package com.pellaza.archBase.adapter.base

interface IIdentifiable<T : Any> {
    val id: T
}
