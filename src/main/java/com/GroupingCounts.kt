/*
 * Counts elements per key of a KeyedIterable, keeping keys in first-seen order. Each key holds a
 * mutable IntBox during the pass, then every box is replaced in place by its Int value.
 */
package com

object GroupingCounts {
    @JvmStatic
    fun <T, K> countBy(grouping: KeyedIterable<T, out K>): Map<K, Int> {
        val counts = LinkedHashMap<K, Any?>()
        val iterator = grouping.iterator()
        while (iterator.hasNext()) {
            val t = iterator.next()
            val key = grouping.keyOf(t)
            var counter = counts[key]
            // The containsKey check creates a box only for a key not yet in the map.
            if (counter == null && !counts.containsKey(key)) {
                counter = IntBox()
            }
            val box = counter as IntBox
            box.value++
            counts[key] = box
        }

        // Overwriting values in place keeps the LinkedHashMap's key order.
        for (entry in counts.entries) {
            entry.setValue((entry.value as IntBox).value)
        }
        @Suppress("UNCHECKED_CAST")
        return counts as Map<K, Int>
    }
}
