/*
 * Iterates map entries from another iterator. Each entry whose value is a LazyFieldValue is
 * wrapped in a LazyFieldEntry, others are returned as they are, and hasNext and remove go straight
 * to the delegate.
 */
package com;

import java.util.Iterator;
import java.util.Map;

public final class WrappedEntryIterator implements Iterator {
    public final Iterator delegate;

    public WrappedEntryIterator(Iterator it) {
        this.delegate = it;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.delegate.next();
        // A new wrapper is made on every call, so two passes over the same entry yield different
        // wrapper objects.
        return entry.getValue() instanceof LazyFieldValue ? new LazyFieldEntry(entry) : entry;
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
