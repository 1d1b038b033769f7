package com

import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Wraps a [ZoneId]. Zones that have a fixed offset are represented by [FixedZone].
 * @see Factory
 */
public open class ZoneWrapper(@JvmField val zone: ZoneId) {

    public companion object {
        @JvmField
        public val UTC: FixedZone = FixedZone(ZoneId.of("UTC"))
    }

    public object Factory {
        @JvmStatic
        public fun create(id: ZoneId): ZoneWrapper {
            // Offset ids are fixed by definition, so only region ids need their rules checked.
            return when (id) {
                is ZoneOffset -> FixedZone(id)
                else -> {
                    // Zones whose rules fail to load with this exception are treated as not fixed.
                    val isFixedOffset = try {
                        id.rules.isFixedOffset
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        false
                    }
                    if (isFixedOffset) {
                        // Fails unless the normalized zone is an offset.
                        id.normalized() as ZoneOffset
                        FixedZone(id)
                    } else {
                        ZoneWrapper(id)
                    }
                }
            }
        }
    }

    /**
     * Equality and hash use only the zone, so a FixedZone and a plain wrapper of the same zone are
     * equal.
     */
    final override fun equals(other: Any?): Boolean {
        return this === other || (other is ZoneWrapper && zone == other.zone)
    }

    final override fun hashCode(): Int {
        return zone.hashCode()
    }

    final override fun toString(): String {
        return zone.toString()
    }
}
