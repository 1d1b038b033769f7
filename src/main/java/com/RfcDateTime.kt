/*
 * Wraps a point in time held as an Instant, an ISO-8601 string, or both, converting lazily between
 * the two and keeping each result in the instance. duration parses the string on first use through
 * a shared bounded cache and falls back to the epoch constant ZERO when parsing fails. iso8601
 * formats the Instant and writes the ZERO instance as an empty string. Comparison, equality and
 * hashing all go through duration. RfcDateSerializer carries the ISO string, while
 * RfcTimestampSerializer carries whole epoch seconds.
 */
package com

import java.util.Date
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

@OptIn(ExperimentalTime::class)
@Serializable(with = RfcDateTime.RfcDateSerializer::class)
class RfcDateTime : Comparable<RfcDateTime> {

    /**
     * If both effectiveDuration and effectiveString are null, reading date, duration or iso8601,
     * and so comparing, hashing or printing, throws IllegalArgumentException.
     */
    var effectiveDuration: Instant?
    var effectiveString: String?

    constructor(l: Long) : this(Instant.fromEpochMilliseconds(l))

    constructor(date: Date) : this(Instant.fromEpochMilliseconds(date.time))

    /**
     * Filled on the first read of date from duration's epoch milliseconds and returned on later
     * reads.
     */
    var _date: Date? = null

    val date: Date
        get() {
            if (_date != null) return _date!!
            _date = Date(duration.toEpochMilliseconds())
            return _date!!
        }

    constructor(duration: Instant?, string: String? = null) {
        effectiveDuration = duration
        effectiveString = string
    }

    /**
     * Holds the ZERO object itself, so iso8601 returns an empty string for an instance built this
     * way.
     */
    constructor() : this(ZERO)

    constructor(duration: Instant) : this(duration, null)

    constructor(string: String) : this(null, string)

    override fun compareTo(other: RfcDateTime): Int {
        // Compares whole seconds first and nanoseconds only on a tie; for example, 10 s + 5 ns
        // against 10 s + 7 ns gives a negative result from the second step.
        val year = duration.epochSeconds.compareTo(other.duration.epochSeconds)

        if (year != 0) return year

        return duration.nanosecondsOfSecond.compareTo(other.duration.nanosecondsOfSecond)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RfcDateTime) return false

        return this.duration == other.duration
    }

    val iso8601: String
        get() {
            if (effectiveString != null) {
                return effectiveString!!
            }

            if (effectiveDuration != null) {
                // the ZERO placeholder instance is written as an empty string
                if (effectiveDuration !== ZERO) {
                    // The formatted text is stored, so later calls return it without formatting
                    // again.
                    effectiveString = effectiveDuration!!.toString()
                    return effectiveString!!
                } else {
                    return ""
                }
            }

            throw IllegalArgumentException("Required value was null.")
        }

    val duration: Instant
        get() {
            if (effectiveDuration != null) return effectiveDuration!!

            if (effectiveString != null) {
                // A cache hit returns without setting effectiveDuration, so each read repeats this
                // lookup.
                parseCache[effectiveString!!]?.let { return it }
                // Unparseable text becomes ZERO, yet iso8601 still returns the original text
                // because effectiveString stays set.
                effectiveDuration = Instant.parseOrNull(effectiveString!!) ?: ZERO
                // iso8601 returns effectiveString here, so the cache key is the text that was just
                // parsed.
                parseCache.put(iso8601, effectiveDuration!!)
                return effectiveDuration!!
            }

            throw IllegalArgumentException("Required value was null.")
        }

    override fun hashCode(): Int {
        return this.duration.hashCode()
    }

    override fun toString(): String {
        return iso8601
    }

    companion object {

        /**
         * Shared by all instances and created with a capacity argument of 100.
         */
        val parseCache = BoundedCache<String, Instant>(100)

        val ZERO = Instant.fromEpochSeconds(0L, 0L)

        fun serializer() = RfcDateSerializer
    }

    object RfcDateSerializer : KSerializer<RfcDateTime> {

        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateRfc", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: RfcDateTime) {
            if (encoder is JsonEncoder) {
                encoder.encodeJsonElement(JsonPrimitive(value.iso8601))
                return
            }
            encoder.encodeString(value.iso8601)
        }

        /**
         * Any string is accepted; it is parsed only when duration is first read.
         */
        override fun deserialize(decoder: Decoder): RfcDateTime {
            val iso8601 = if (decoder is JsonDecoder) {
                decoder.decodeJsonElement().jsonPrimitive.content
            } else {
                decoder.decodeString()
            }
            return RfcDateTime(iso8601)
        }
    }

    object RfcTimestampSerializer : KSerializer<RfcDateTime> {

        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateRfcTimestamp", PrimitiveKind.LONG)

        override fun serialize(encoder: Encoder, value: RfcDateTime) {
            val duration = value.duration
            // The UTC offset is always zero, so this writes plain epoch seconds and drops
            // nanoseconds; for example, 1.5 s after the epoch encodes as 1.
            encoder.encodeLong(duration.epochSeconds + TimeZone.UTC.offsetAt(value.duration).totalSeconds)
        }

        override fun deserialize(decoder: Decoder): RfcDateTime {
            val l = decoder.decodeLong()

            // The decoded number is treated as epoch seconds; the UTC offset adds zero, so 1
            // decodes to one second after the epoch.
            val offset = TimeZone.UTC.offsetAt(Instant.fromEpochSeconds(l, 0L)).totalSeconds

            val localMillis = l + offset

            return RfcDateTime(Instant.fromEpochSeconds(localMillis, 0L))
        }
    }
}
