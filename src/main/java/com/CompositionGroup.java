/*
 * Represents one group of a composition, identified by its composition, integer key and anchor.
 * The slots list is carried along but takes no part in equality or hashing. Each call to iterator
 * creates a new SourceGroupIterator from all four values.
 */
package com;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompositionGroup implements GroupNode, Iterable<Object>, ReadOnlyList {
    @NotNull
    public final androidx.compose.runtime.h composition;
    public final int key;
    @NotNull
    public final NestedList slots;
    @NotNull
    public final SourceInfo anchor;

    public CompositionGroup(@NotNull androidx.compose.runtime.h composition, int i, @NotNull NestedList slots, @NotNull SourceInfo anchor) {
        this.composition = composition;
        this.key = i;
        this.slots = slots;
        this.anchor = anchor;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Equality compares only key, composition and anchor, so two groups with different slot
        // lists still compare equal.
        return (obj instanceof CompositionGroup) && ((CompositionGroup) obj).key == this.key &&
               ((CompositionGroup) obj).composition.equals(this.composition) &&
               ((CompositionGroup) obj).anchor.equals(this.anchor);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal groups hash alike; the sum
        // works out to key*961 + composition hash*31 + anchor hash.
        return this.anchor.hashCode() + ((this.composition.hashCode() + (this.key * 31)) * 31);
    }

    @Override
    @NotNull
    public final Iterator<Object> iterator() {
        return new SourceGroupIterator(this.composition, this.key, this.slots, this.anchor);
    }
}
