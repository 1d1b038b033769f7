/*
 * Bundles an ArgsCollector with an IntegerHolder wrapping the given number, and a fixed priority.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class TaggedValue<T> {

    @NotNull
    public final ArgsCollector request;

    public final Integer priority;

    @NotNull
    public final IntegerHolder holder;

    public TaggedValue(@NotNull ArgsCollector argsCollector, Integer num) {
        IntegerHolder integerHolder = new IntegerHolder(num);
        // Priority is always 1, and the num argument only reaches the holder.
        this.priority = 1;
        this.request = argsCollector;
        this.holder = integerHolder;
    }

    // not usable; always throws
    public TaggedValue() {
        throw null;
    }

}
