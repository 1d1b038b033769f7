/*
 * Read-only iterator over a StringBag's items that casts each element to String and rejects
 * removal.
 */
package com;

import java.util.Iterator;

public final class StringIterator implements Iterator {

    public final Iterator $values;

    public StringIterator(StringBag map) {
        this.$values = map.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.$values.hasNext();
    }

    @Override
    public final Object next() {
        // An element that is not a String fails here with ClassCastException.
        return (String) this.$values.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
