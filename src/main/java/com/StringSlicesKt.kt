/*
 * String helpers that clamp counts to the length, or return null or throw, rather than raising
 * index errors.
 */
package com

public fun takeChars(count: Int, string: String): String {
    require(count >= 0) { "Requested character count $count is less than zero." }
    // For example, takeChars(5, "abc") clamps the count to 3 and returns "abc".
    return string.substring(0, count.coerceAtMost(string.length))
}

public fun takeLastChars(count: Int, string: String): String {
    require(count >= 0) { "Requested character count $count is less than zero." }
    val length = string.length
    // For example, takeLastChars(2, "abcd") gives substring(2) = "cd", and a count of 10 gives
    // substring(0), the whole string.
    return string.substring(length - count.coerceAtMost(length))
}

public fun getOrNullAt(index: Int, sequence: CharSequence): Char? =
    if (index >= 0 && index < sequence.length) sequence[index] else null

public fun CharSequence.lastChar(): Char {
    if (this.length == 0) throw NoSuchElementException("Char sequence is empty.")
    return this[this.length - 1]
}
