/*
 * At class load, creates two Lazy2 holders, one over a TimeSourceInitializer and one over the
 * shared LazyTimeSourceFactory instance. When each factory runs depends on Lazy2.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class LazyTimeSources {
    @NotNull
    public static final Lazy2 lazyTimeSource;

    @NotNull
    public static final Lazy2 lazyMonotonicSource;

    static {
        TimeSourceInitializer factory = new TimeSourceInitializer(0);
        Lazy2 timeLazy = new Lazy2<>(factory);
        lazyTimeSource = timeLazy;
        LazyTimeSourceFactory monoFactory = LazyTimeSourceFactory.INSTANCE;
        Lazy2 monoLazy = new Lazy2<>(monoFactory);
        lazyMonotonicSource = monoLazy;
    }
}
