/*
 * Items to iterate, each mapped to its key by keyOf.
 */
package com;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public interface KeyedIterable<T, K> {
    @NotNull
    Iterator<T> iterator();

    K keyOf(T object);
}
