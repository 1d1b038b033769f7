/*
 * Kotlin sequence over parts of a text. Each call to iterator starts a new TextPartIterator over
 * the same text, so the sequence can be walked more than once.
 */
package com;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class StringSequence implements Sequence<String> {
    public final CharSequence text;

    public StringSequence(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final Iterator<String> iterator() {
        return new TextPartIterator(this.text);
    }
}
