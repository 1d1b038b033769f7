/*
 * Models a date that is created from either a Date or its text and converts lazily to the other
 * form on first request. Parsing locks the shared DateFormats and stores results in a process-wide
 * LRU cache keyed by the text. Text that fails to parse becomes the EPOCH instance, which formats
 * back to an empty string. Two serializers are nested: one writes the text form, the other writes
 * epoch seconds shifted by the default zone's offset.
 */
package com.pellaza.coreNetwork.serialization

import android.util.LruCache
import com.pellaza.dateUtils.DateFormats
import com.pellaza.dateUtils.TimeZones
import java.util.Date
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

/**
 * The text form is used unless a property names another serializer.
 */
@Serializable(with = DateRfc.DateSerializer::class)
class DateRfc {

    /**
     * Each constructor sets exactly one of these two fields; the other is filled on first access.
     */
    @JvmField
    var date: Date?
    @JvmField
    var dateString: String?

    constructor(date: Date) {
        this.date = date
        dateString = null
    }

    constructor(dateString: String) {
        this.dateString = dateString
        date = null
    }

    constructor(millis: Long) : this(Date(millis))

    fun getDate(): Date {
        // Lookup order is the stored date, then the shared cache, then parsing. A failed parse
        // caches EPOCH too, so a repeated bad string is parsed only once.
        return date ?: cache.get(dateString) ?: run {
            // DateFormats' formats are shared SimpleDateFormats: one thread at a time.
            val parsedDate = synchronized(DateFormats) { DateFormats.parseDateOrNull(getDateString()) } ?: EPOCH
            cache.put(getDateString(), parsedDate)
            date = parsedDate
            parsedDate
        }
    }

    fun getDateString(): String {
        return dateString ?: run {
            val date = requireNotNull(this.date)
            // This is an identity check, so only the EPOCH instance (no-arg constructor or failed
            // parse) gives "". DateRfc(0L) makes a new Date(0) and formats normally.
            if (date === EPOCH) ""
                else synchronized(DateFormats) { DateFormats.isoOffsetFormat.format(date) }.also { this.dateString = it }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateRfc) return false
        // Equality compares instants, so DateRfc("garbage") equals DateRfc(), since both resolve
        // to EPOCH. Comparing forces parsing.
        return getDate() == other.getDate()
    }

    override fun hashCode(): Int =
        getDate().hashCode()

    constructor() {
        date = EPOCH
        dateString = null
    }

    companion object {
        @JvmField
        val cache = LruCache<String, Date>(100)
        @JvmField
        val EPOCH = Date(0)
    }

    object DateSerializer : KSerializer<DateRfc> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(DateRfc::class.java.name, PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): DateRfc {
            // Decoding only stores the text, and parsing is deferred until getDate is called.
            return DateRfc(if (decoder is JsonDecoder) decoder.decodeJsonElement().jsonPrimitive.content else
                decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: DateRfc) {
            if (encoder is JsonEncoder) {
                encoder.encodeJsonElement(JsonPrimitive(value.getDateString()))
            } else {
                encoder.encodeString(value.getDateString())
            }
        }
    }

    object TimeStampSecondsWithMtOffsetSerializer : KSerializer<DateRfc> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(DateRfc::class.java.name, PrimitiveKind.LONG)

        override fun deserialize(decoder: Decoder): DateRfc {
            // The seconds are read as wall-clock time in the default zone. With a +3h offset,
            // 10800 becomes 10800000 ms minus 10800000, which is the epoch.
            val millis = decoder.decodeLong()*1000
            return DateRfc(Date(millis-TimeZones.defaultZone.getOffset(millis)))
        }

        override fun serialize(encoder: Encoder, value: DateRfc) {
            // This is the inverse shift: (0 + 10800000) / 1000 = 10800. Integer division drops
            // sub-second milliseconds.
            encoder.encodeLong((value.getDate().time+TimeZones.defaultZone.getOffset(value.getDate().time))/1000)
        }
    }

}
