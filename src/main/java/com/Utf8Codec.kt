/*
 * Provides a Codec whose resolve takes a binder from the global service registry. Its static
 * helpers include index and range guards that report failures through error helpers. writeUtf8
 * encodes characters straight into the tail segments of a SegmentBuffer. For each character it
 * reserves a segment with room for that character's byte count, then advances the segment limit
 * and the buffer size by the bytes written. decodeString and encodeString take a dedicated UTF-8
 * path and hand every other charset to a fresh decoder or encoder.
 */
package com

import kotlin.text.Charsets
import java.io.InputStream
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

class Utf8 : Codec {

    override fun resolve(): Any? {
        // DefaultServices.all is evaluated before the registry is queried, and its value is
        // discarded. The cast throws ClassCastException if the current factory is not a
        // ServiceBinder.
        DefaultServices.all
        return (ServiceRegistry.instance.factories.current as ServiceBinder).resolve()
    }

    companion object {

        /**
         * Fails unless [index] lies in `0 until size`.
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // With size 3, the indices 0, 1 and 2 pass and 3 fails.
            if (index >= 0 && index < size) {
                return
            }
            IndexErrors.outOfBounds(ErrorMessages.format("index: ", index, size, ", size: "))
        }

        /**
         * Fails unless [index] lies in `0..size`.
         */
        @JvmStatic
        fun checkIndexOrEnd(index: Int, size: Int) {
            // This also accepts the end position. With size 3, the index 3 passes and 4 fails.
            if (index >= 0 && index <= size) {
                return
            }
            IndexErrors.outOfBounds(ErrorMessages.format("index: ", index, size, ", size: "))
        }

        /**
         * Fails unless `0 <= fromIndex <= toIndex <= size`.
         */
        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order. With from 2, to 1 and size 5, the arguments are
            // reported invalid. A negative from, or a to above size, takes the out-of-bounds path
            // instead.
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                ArgumentErrors.invalid(ErrorMessages.format("fromIndex: ", fromIndex, toIndex, " > toIndex: "))
                return
            }
            RangeErrors.outOfBounds(
                size,
                RangeMessages.build(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: ")
            )
        }

        /**
         * Writes [sequence] to [sink] as UTF-8. Unpaired surrogates are written as `'?'`.
         * @param sink The target buffer
         * @param sequence The source text
         */
        @JvmStatic
        fun writeUtf8(
            sink: SegmentBuffer,
            sequence: CharSequence
        ) {
            // The loop limit comes from the original sequence, and characters are read from its
            // String copy.
            val length = sequence.length
            val string = sequence.toString()
            BoundsChecks.checkBounds(string.length, 0, length)
            sink.buffer
            var index = 0
            while (index < length) {
                var c = string[index].code

                if (c < 0x80) { // single byte
                    // Copy as many single-byte characters as fit into the tail segment in one go.
                    val segment = sink.writableSegment(1)
                    val data = segment.data
                    // offset is minus the start index, so index + offset counts the bytes already
                    // written in this run. For example, a run starting at index 5 that stops at 8
                    // gives bytesWritten = 3.
                    val offset = -index
                    // The run stops at whichever comes first: the end of the text or the free
                    // space in the segment. For example, index 10, capacity 4 and length 100 give
                    // end 14.
                    val end = minOf(length, segment.remainingCapacity() + index)
                    data[segment.limit + (index + offset)] = c.toByte()
                    index += 1
                    while (index < end) {
                        c = string[index].code
                        // A non-ASCII character ends the run without being consumed, and the outer
                        // loop encodes it next.
                        if (c >= 0x80) break
                        data[segment.limit + (index + offset)] = c.toByte()
                        index += 1
                    }
                    val bytesWritten = offset + index
                    // A single ASCII byte is committed directly without the range check below.
                    if (bytesWritten == 1) {
                        segment.limit += bytesWritten
                        sink.size += bytesWritten.toLong()
                        continue
                    }
                    if (bytesWritten < 0 || bytesWritten > segment.remainingCapacity()) {
                        val message = MessageBuilders.start(
                            bytesWritten,
                            "Invalid number of bytes written: ",
                            ". Should be in 0.."
                        ).append(segment.remainingCapacity()).toString()
                        throw IllegalStateException(message)
                    }
                    if (bytesWritten != 0) {
                        segment.limit += bytesWritten
                        sink.size += bytesWritten.toLong()
                        continue
                    }
                    if (segment.size() == 0) {
                        // Nothing was written to the segment, so release it again.
                        sink.recycleTail()
                    }
                    continue
                }
                val byteCount: Int
                val segment: BufferSegment
                val pos: Int
                // Two-byte form for code points from 0x80 to 0x7FF. For example, 'é' (0xE9)
                // becomes 0xC3 0xA9.
                if (c < 0x800) { // 2 bytes
                    byteCount = 2
                    segment = sink.writableSegment(2)
                    val data = segment.data
                    pos = segment.limit
                    data[pos] = (c shr 6 or 0xc0).toByte() // 110xxxxx
                    data[pos + 1] = (c and 0x3f or 0x80).toByte() // 10xxxxxx
                } else {
                    // UTF-16 surrogate range. Only a high surrogate followed by a low surrogate
                    // forms a code point.
                    if (c in 0xd800..0xdfff) { // 4 bytes, surrogate pair
                        val next = index + 1
                        // At the end of the text, low is 0, which fails the low-surrogate test, so
                        // a trailing high surrogate becomes '?'.
                        val low = (
                                if (next < length) {
                                    string[next].code
                                } else {
                                    0
                                }
                                )
                        if (c <= 0xdbff && low in 0xdc00..0xdfff) {
                            // For example, the pair D83D DE00 gives (0x3D shl 10 or 0x200) +
                            // 0x10000 = 0x1F600, which is written as F0 9F 98 80.
                            val codePoint = ((c and 0x03ff) shl 10 or (low and 0x03ff)) + 0x10000
                            val pairSegment = sink.writableSegment(4)
                            val data = pairSegment.data
                            val start = pairSegment.limit
                            data[start] = (codePoint shr 18 or 0xf0).toByte() // 11110xxx
                            data[start + 1] = (codePoint shr 12 and 0x3f or 0x80).toByte() // 10xxxxxx
                            data[start + 2] = (codePoint shr 6 and 0x3f or 0x80).toByte() // 10xxxxxx
                            data[start + 3] = (codePoint and 0x3f or 0x80).toByte() // 10xxxxxx
                            pairSegment.limit = start + 4
                            sink.size += 4L
                            index += 2
                            continue
                        }
                        // Unpaired surrogate
                        sink.writeByte('?'.code.toByte())
                        // Only the unpaired unit is skipped. The character after it is encoded on
                        // its own in the next pass.
                        index = next
                        continue
                    }
                    // Three-byte form for the remaining BMP characters. For example, '€' (0x20AC)
                    // becomes E2 82 AC.
                    byteCount = 3 // 3 bytes
                    segment = sink.writableSegment(3)
                    val data = segment.data
                    pos = segment.limit
                    data[pos] = (c shr 12 or 0xe0).toByte() // 1110xxxx
                    data[pos + 1] = (c shr 6 and 0x3f or 0x80).toByte() // 10xxxxxx
                    data[pos + 2] = (c and 0x3f or 0x80).toByte() // 10xxxxxx
                }
                // Shared commit step for the two- and three-byte forms. Each of them consumes
                // exactly one char.
                segment.limit = pos + byteCount
                sink.size += byteCount.toLong()
                index += 1
            }
        }

        /**
         * Each call wraps the stream with a new StreamTimeout.
         */
        @JvmStatic
        fun openSource(stream: InputStream): StreamSource =
            StreamSource(stream, StreamTimeout())

        /**
         * Decodes the contents of [source] using [charset].
         */
        @JvmStatic
        fun decodeString(source: ByteInput, charset: Charset = Charsets.UTF_8): String {
            // UTF-8 goes to TextReader, and any other charset is decoded with a new decoder.
            if (charset == Charsets.UTF_8) {
                return TextReader.readUtf8(source)
            }
            return TextDecoding.decode(charset.newDecoder(), source)
        }

        /**
         * Returns a copy of this string as a [ByteArray] encoded in UTF-8 or other [Charset].
         *
         * For UTF-8, malformed input and unmappable characters are reported as an exception.
         */
        @JvmStatic
        fun encodeString(s: String, charset: Charset): ByteArray {
            val utf8 = Charsets.UTF_8
            if (charset == utf8) {
                val length = s.length
                val encoder = utf8.newEncoder()
                // REPORT makes encode throw a CharacterCodingException on malformed input such as
                // an unpaired surrogate, whereas writeUtf8 writes '?' for it.
                val action = CodingErrorAction.REPORT
                val byteBuffer = encoder.onMalformedInput(action).onUnmappableCharacter(action)
                    .encode(CharBuffer.wrap(s, 0, length))

                val byteArray: ByteArray
                // The backing array is returned as it is only when it holds exactly the encoded
                // bytes from offset 0. Otherwise, for example 5 bytes remaining in an 11-byte
                // array, they are copied out.
                if (byteBuffer.hasArray()
                    && byteBuffer.arrayOffset() == 0
                    && byteBuffer.remaining() == byteBuffer.array().size
                ) {
                    byteArray = byteBuffer.array()
                } else {
                    byteArray = ByteArray(byteBuffer.remaining())
                    // Relative bulk get that fills byteArray with the remaining bytes.
                    byteBuffer[byteArray]
                }
                return byteArray
            }
            // Other charsets are encoded over the whole string with a new encoder.
            return TextEncoding.encode(charset.newEncoder(), s, 0, s.length)
        }
    }
}
