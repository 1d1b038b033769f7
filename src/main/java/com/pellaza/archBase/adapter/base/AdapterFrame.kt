/*
 * Predicate that matches stack frames whose class name equals CompositeAdapter's canonical name.
 */
package com.pellaza.archBase.adapter.base

private class AdapterFrame : (StackTraceElement) -> Boolean {
    override fun invoke(it: StackTraceElement): Boolean {
        return it.className == CompositeAdapter::class.java.canonicalName
    }
}
