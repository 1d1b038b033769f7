/*
 * Builds a mutable map from its entry set alone, with size, keys and values taken from
 * java.util.AbstractMap's views over those entries.
 */
package com

import java.util.AbstractMap

abstract class AbstractEntryMap<K, V> : AbstractMap<K, V>(), MutableMap<K, V> {

    override val size: Int
        get() = super.size
    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    override val keys: MutableSet<K>
        get() = super.keys
    override val values: MutableCollection<V>
        get() = super.values
}
