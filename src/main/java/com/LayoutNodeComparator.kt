/*
 * Orders e instances by the result of U, and falls back to comparing S when those results are
 * equal.
 */
package com

import androidx.compose.ui.node.e
import java.util.Comparator

class LayoutNodeComparator : Comparator<e> {
    override fun compare(node: e, other: e): Int {
        val m1 = node.U()
        val m2 = other.U()
        return when {
            m1 == m2 -> node.S()
                .compareTo(other = other.S())
            else -> m1.compareTo(other = m2)
        }
    }
}
