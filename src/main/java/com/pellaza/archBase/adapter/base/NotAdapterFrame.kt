/*
 * Predicate matching stack frames from any class other than CompositeAdapter, by canonical name.
 */
package com.pellaza.archBase.adapter.base

private class NotAdapterFrame : (StackTraceElement) -> Boolean {
    override fun invoke(it: StackTraceElement): Boolean {
        return it.className != CompositeAdapter::class.java.canonicalName
    }
}
