package com

/** High bit of every byte of a group (0x8080808080808080). */
private const val MSB_MASK = -0x7f7f7f7f7f7f7f80L

/** Low bit of every byte of a group (0x0101010101010101). */
private const val LSB_MASK = 0x0101010101010101L

sealed class ValueMap<out K, out V> {
    /** Control bytes of the slots, eight to a long; a byte below 0x80 marks a used slot. */
    lateinit var metadata: LongArray

    /** Keys by slot. */
    lateinit var keys: Array<Any?>

    /** Values by slot. */
    lateinit var values: Array<Any?>

    /** Slot count minus one, used to wrap probe positions. */
    @JvmField
    var capacity: Int = 0

    /** The number of entries in this map. */
    @JvmField
    var size: Int = 0

    @JvmField
    var mapView: MapView? = null

    /** True if the map contains a specific key. */
    fun containsKey(key: @UnsafeVariance K): Boolean = findKeyIndex(key) >= 0

    /**
     * Same lookup as containsKey.
     */
    fun hasKey(key: @UnsafeVariance K): Boolean = findKeyIndex(key) >= 0

    /**
     * True if value is found in the map.
     *
     * This operation will test potentially every entry in the map
     * looking for the value.
     */
    fun containsValue(value: @UnsafeVariance V): Boolean {
        forEachIndex { index ->
            if (value == values[index]) {
                return true
            }
        }
        return false
    }

    /** Returns the value if mapped to key, null otherwise. */
    @Suppress("UNCHECKED_CAST")
    operator fun get(key: @UnsafeVariance K): V? {
        val index = findKeyIndex(key)
        return if (index >= 0) values[index] as V else null
    }

    /** Returns true if this map contains no elements. */
    fun isEmpty(): Boolean = size == 0

    /** Returns true if this map is not empty. */
    fun isNotEmpty(): Boolean = size != 0

    /** Maps are equal when they hold the same keys mapped to equal values. */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValueMap<*, *>) {
            return false
        }
        if (other.size != size) {
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val otherMap = other as ValueMap<Any?, Any?>
        forEachIndex { index ->
            val key = keys[index]
            val value = values[index]
            if (value == null) {
                // A null value needs hasKey to tell a key mapped to null from an absent key.
                if (otherMap[key] != null || !otherMap.hasKey(key)) {
                    return false
                }
            } else {
                if (value != otherMap[key]) {
                    return false
                }
            }
        }
        return true
    }

    /** A map generates a hash code independent of order. */
    override fun hashCode(): Int {
        var hash = 0
        forEachIndex { index ->
            val keyHash = keys[index]?.hashCode() ?: 0
            hash += (values[index]?.hashCode() ?: 0) xor keyHash
        }
        return hash
    }

    /** Provides a string representation of the values in the map. */
    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }
        val sb = StringBuilder()
        sb.append('{')
        var i = 0
        forEachIndex { index ->
            val key = keys[index]
            val value = values[index]
            // A map holding itself prints "(this)" instead of recursing forever.
            val k = if (key === this) "(this)" else key
            val v = if (value === this) "(this)" else value
            sb.append(k).append('=').append(v)
            i++
            if (i < size) {
                sb.append(", ")
            }
        }
        sb.append('}')
        return sb.toString()
    }

    /** Probes the table for the key and returns its slot, or -1 when it is absent. */
    private fun findKeyIndex(key: Any?): Int {
        // The low 7 bits of the scrambled hash become the slot tag, and the bits above pick the
        // first probe slot.
        val hash = (key?.hashCode() ?: 0) * -862048943
        val mixed = hash xor (hash shl 16)
        val tag = mixed and 0x7f
        // capacity is used as a bit mask, so the slot count must be a power of two for probes to
        // reach every slot.
        val mask = capacity
        var probeOffset = (mixed ushr 7) and mask
        var probeDistance = 0
        while (true) {
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            // Reads eight control bytes from probeOffset across two longs; when shift is 0 the
            // mask drops the upper long, since a shift by 64 would not clear it.
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[groupIndex] ushr shift)
            // Bytes equal to the tag become zero, and the zero-byte test sets their high bits;
            // false hits are removed by the key comparison.
            val pattern = (tag.toLong() * LSB_MASK) xor group
            var matches = pattern.inv() and (pattern - LSB_MASK) and MSB_MASK
            while (matches != 0L) {
                // Trailing zeros divided by 8 give the byte within the group, e.g. bit 23 means
                // slot probeOffset + 2.
                val index = ((matches.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (keys[index] == key) {
                    return index
                }
                matches = matches and (matches - 1L)
            }
            // An empty slot in the group ends the probe sequence.
            if ((group and (group.inv() shl 6) and MSB_MASK) != 0L) {
                return -1
            }
            // Steps grow by 8 each round (8, 16, 24...), so the jumps from the start are 8, 24,
            // 48.
            probeDistance += 8
            probeOffset = (probeOffset + probeDistance) and mask
        }
    }

    /** Calls [block] with the index of every used slot. */
    private inline fun forEachIndex(block: (index: Int) -> Unit) {
        val m = metadata
        // The final long is never scanned; it only pads the two-long reads in findKeyIndex.
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // A long is skipped only when every byte has its high bit set and bit 0 clear.
            if (((slot.inv() shl 7) and slot and MSB_MASK) != MSB_MASK) {
                // 8 for every long but the last scanned one, which gets 7, after which the loop
                // ends.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xffL) < 0x80L) {
                        block((i shl 3) + j)
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    return
                }
            }
        }
    }
}
