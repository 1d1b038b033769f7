/*
 * Holds a set of observers whose iterators work on a snapshot, plus one volatile active observer.
 * It has no methods, so callers manage both fields directly.
 */
package com;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObserverRegistry {

    @NotNull
    public final CopyOnWriteArraySet observers = new CopyOnWriteArraySet<>();

    @Nullable
    public volatile Observer active;
}
