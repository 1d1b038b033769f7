/*
 * Wraps a java.time LocalTime and hands ordering, equality, hashing and text to it. kotlinx
 * serialization goes through LocalTimeSerializer, while Java serialization writes a replacement
 * serial form and refuses direct reads.
 */
package com

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.time.LocalTime
import kotlinx.serialization.Serializable as KSerializable

@KSerializable(with = LocalTimeSerializer::class)
public class LocalTimeValue public constructor(
    public val value: LocalTime,
) : Comparable<LocalTimeValue>, Serializable {

    // Plain Java deserialization is refused; instances are restored through their serial form.
    @Suppress("unused")
    private fun readObject(ois: ObjectInputStream) {
        throw InvalidObjectException("kotlinx.datetime.LocalTime must be deserialized via kotlinx.datetime.Ser")
    }

    /**
     * Java serialization stores a LocalTimeSerialForm built from this object in its place, so
     * readObject is never needed for a valid stream.
     */
    @Suppress("unused")
    private fun writeReplace(): Any = LocalTimeSerialForm(3, this)

    public override fun compareTo(other: LocalTimeValue): Int = value.compareTo(other.value)

    public override fun equals(other: Any?): Boolean =
        this === other || (other is LocalTimeValue && value == other.value)

    public override fun hashCode(): Int = value.hashCode()

    public override fun toString(): String = value.toString()

    public companion object {
        // Kept at zero because the serial form, not this class's own fields, carries the data.
        private const val serialVersionUID: Long = 0L

        init {
            // Reads the platform bounds while the class is initialised.
            LocalTime.MIN
            LocalTime.MAX
        }
    }
}
