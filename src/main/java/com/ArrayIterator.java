/*
 * Walks a slice of an array in both directions, with the bounds and the index cursor held by
 * IndexedIterator. next reads the element and then advances the index, while previous steps back
 * and then reads, so next followed by previous returns the same element.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ArrayIterator<T> extends IndexedIterator {

    @NotNull
    public final T[] array;

    public ArrayIterator(@NotNull T[] objArr, int i, int i2) {
        super(i, i2, 1);
        this.array = objArr;
    }

    @Override
    public final T next() {
        if (!super.hasNext()) {
            IteratorErrors.throwNoSuchElement();
            return null;
        } else {
            T[] arr = this.array;
            int current = index++;
            return arr[current];
        }
    }

    @Override
    public final T previous() {
        if (!super.hasPrevious()) {
            IteratorErrors.throwNoSuchElement();
            return null;
        } else {
            T[] arr = this.array;
            int current = --index;
            return arr[current];
        }
    }
}
