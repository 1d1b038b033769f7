/*
 * Holds three values with defaults of 300, 0 and qt5.a, compared by value.
 */
package com

class c4i<T>(
    public val a: Int = 300,
    public val b: Int = 0,
    public val c: ot5 = qt5.a,
) : ns5<T> {

    /**
     * Each call builds a new gqi from a, b and c; input is unused.
     */
    override fun a(input: a5i): xpi = gqi(a, b, c)

    override fun equals(other: Any?): Boolean {
        if (other is c4i<*>) {
            return other.a == a
                    && other.b == b
                    && other.c == c
        }
        return false
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        var result = a
        result = 31 * result + c.hashCode()
        result = 31 * result + b
        return result
    }

}
