/*
 * Extends CountQueryable with a query that turns a Duration converter into an Animation for the
 * matching state type V.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface TypedQueryable<T> extends CountQueryable<T> {
   @NotNull
   <V extends AnimationState> Animation<V> query(@NotNull Duration<T, V> converter);
}
