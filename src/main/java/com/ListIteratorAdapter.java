/*
 * Read-only ListIterator view that maps each element of a backing list iterator through transform.
 * Backward movement and index queries are forwarded to the backing iterator, while add and set
 * always throw UnsupportedOperationException.
 */
package com;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ListIteratorAdapter<F, T> extends IteratorAdapterBase<F, T> implements ListIterator<T> {
    public ListIteratorAdapter(Iterator<F> it) {
        super(it);
    }

    @Override // java.util.ListIterator
    public final void add(T t) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        // backingIterator is typed as a plain Iterator in the base class. These casts need the
        // constructor to have received a ListIterator; otherwise they throw ClassCastException.
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    @Override // java.util.ListIterator
    public final T previous() {
        return transform((F) ((ListIterator) this.backingIterator).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(T t) {
        throw new UnsupportedOperationException();
    }
}
