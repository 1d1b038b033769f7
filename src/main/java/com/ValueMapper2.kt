/*
 * A function object whose kind, fixed at construction, selects one of four conversions: reading an
 * entry's key, building a text key from an InstrumentId2, packing two floats into an OffsetValue,
 * or casting to ListItem and returning true.
 */
package com

class ValueMapper2(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> (input as KeyedModel.Entry.Item).key
            1 -> {
                // An absent ask or bid becomes the text null, and toPlainString avoids exponent
                // form, so 1E+3 prints as 1000.
                val id = input as InstrumentId2
                "${id.symbol}:ask=${id.ask?.toPlainString() ?: "null"}:bid=${id.bid?.toPlainString() ?: "null"}:ts=${id.timestamp}"
            }
            2 -> when {
                // Both halves are NaN: the unspecified value
                input == false -> OffsetValue(9205357640488583168L)
                else -> {
                    val list = input as List<*>
                    // x goes into the high 32 bits, y into the low 32 bits
                    val first = (list[0] as Float).toRawBits().toLong() shl 32
                    // The mask stops sign extension: -1.0f has negative raw bits, and without the
                    // mask toLong would set every high bit and overwrite x.
                    OffsetValue(first or ((list[1] as Float).toRawBits().toLong() and 0xFFFFFFFFL))
                }
            }
            else -> {
                // Any other kind, including negative ones, only casts, so a non-ListItem input
                // throws ClassCastException.
                input as ListItem
                true
            }
        }
    }
}
