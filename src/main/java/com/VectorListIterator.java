/*
 * Iterates a persistent vector stored as a trie of full 32-element leaves plus a tail array.
 * Positions below the trie size are served by the nested TrieIterator, and the rest by indexing
 * into the tail. The superclass's index holds the list position and moves in step with the trie
 * iterator while inside the trie.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class VectorListIterator<T> extends AbstractListIterator {
    @NotNull
    public final T[] array;
    @NotNull
    public final TrieIterator<T> root;

    public VectorListIterator(int index, int size, int height, @NotNull Object[] rootArray, @NotNull Object[] tail) {
        super(index, size, 0);
        this.array = (T[]) tail;
        // Rounds size - 1 down to a multiple of 32 to get the count held in the trie. Size 70
        // gives 64, leaving 6 in the tail, and size 33 gives 32 with one tail element.
        int rootSize = (size - 1) & (-32);
        // The trie iterator starts at index clamped to the trie size, so a start inside the tail
        // leaves it at its end.
        this.root = new TrieIterator<>(rootArray, index > rootSize ? rootSize : index, rootSize, height);
    }

    @Override
    public final T next() {
        if (hasNext()) {
            if (this.root.hasNext()) {
                this.index++;
                return this.root.next();
            }
            T[] tail = this.array;
            int current = this.index;
            this.index = current + 1;
            // Past the trie, root.index equals the trie size; with 64 there and index 66, this
            // reads tail[2].
            return tail[current - this.root.index];
        }
        Iterators.noSuchElement();
        return null;
    }

    @Override
    public final T previous() {
        if (!hasPrevious()) {
            Iterators.noSuchElement();
            return null;
        }
        int current = this.index;
        TrieIterator<T> rootIterator = this.root;
        int rootIndex = rootIterator.index;
        // Positions after the trie size step back within the tail; otherwise the trie iterator
        // steps back and returns its element.
        if (current > rootIndex) {
            int previous = current - 1;
            this.index = previous;
            return this.array[previous - rootIndex];
        }
        this.index = current - 1;
        return (T) rootIterator.previous();
    }
}
