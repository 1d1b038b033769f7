/*
 * Element that creates a uhh node from a Boolean, optional o8c and o7f values and a Boolean
 * callback, and copies them onto an existing node in update. equals compares the callback by
 * identity and the other fields by value.
 */
package com

internal class qhh(
    val a: Boolean,
    val b: o8c?,
    val d: o7f?,
    val e: Function1<Boolean, Unit>,
) : nyb<uhh>() {
    /**
     * Always true; it goes to create, o2, equals and hashCode.
     */
    val c: Boolean = true

    override fun create(): uhh {
        return uhh(a, b, c, d, e)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || qhh::class.java != other.javaClass) {
            return false
        }
        other as qhh
        return a == other.a && b == other.b && c == other.c && d == other.d && e === other.e
    }

    override fun hashCode(): Int {
        val checkedHash = a.hashCode() * 31
        val flagsHash = l88.a(l88.a((checkedHash + (b?.hashCode() ?: 0)) * 961, 31, false), 31, c)
        val role = d
        val roleHash = (flagsHash + (if (role != null) role.a.hashCode() else 0)) * 31
        return e.hashCode() + roleHash
    }

    override fun update(node: uhh) {
        val current = node.N
        // y55.f(node).d0() runs only when a differs from node.N.
        if (current != a) {
            node.N = a
            y55.f(node).d0()
        }
        node.O = e
        val onClick = node.P
        node.o2(b, null, false, c, null, d, onClick)
    }
}
