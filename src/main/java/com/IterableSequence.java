/*
 * Adapts an Iterable as a Sequence. Each iterator() call asks the iterable for a new iterator, so
 * the sequence can be walked again whenever the iterable allows it.
 */
package com;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableSequence implements Sequence<Object> {
    public final Iterable iterable;

    public IterableSequence(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterable.iterator();
    }
}
