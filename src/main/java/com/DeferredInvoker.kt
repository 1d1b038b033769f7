/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 builds a "name: level" label, and any
 * other kind removes a trace item.
 */
package com

import com.calvizo.droiddex.constants.PerformanceLevel

class DeferredInvoker(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any> {
    override operator fun invoke() : Any {
        return when(kind) {
            0 -> "${(first as String)}: ${(second as PerformanceLevel)}"
            else -> {
                val item = first as TraceItem
                val holder = second as Trace2Holder
                // The selected item is never removed, and removeAll drops every equal copy.
                if (item != holder.selected) {
                    holder.items.removeAll { it == item }
                    holder.scope?.invalidate()
                }
                Unit
            }
        }
    }
}
