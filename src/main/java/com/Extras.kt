/*
 * Holds an immutable map keyed by Key; Builder copies entries in insertion order, and EMPTY has no
 * entries.
 */
package com

import androidx.compose.runtime.Immutable
import java.util.LinkedHashMap

@Immutable
data class Extras(
    val data: Map<Key<*>, Any?>,
) {

    class Builder {
        val data: LinkedHashMap<Key<*>, Any?>

        constructor() {
            data = LinkedHashMap()
        }

        constructor(extras: Extras) {
            data = LinkedHashMap(extras.data)
        }
    }

    companion object {
        val EMPTY: Extras = Extras(data = Builder().data.toMap())
    }

    /**
     * Key is a plain class, so a lookup matches only the same Key instance, not one with an equal
     * value.
     */
    class Key<T>(val value: T)
}
