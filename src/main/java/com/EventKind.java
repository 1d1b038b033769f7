/*
 * Three field-less EventKind implementations, Background, Foreground and Terminated, each exposed
 * as a shared INSTANCE; since they carry no data, callers tell them apart only by type.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface EventKind {
    public final class Background implements EventKind {
        @NotNull
        public static final EventKind.Background INSTANCE = new EventKind.Background();
    }

    public final class Foreground implements EventKind {
        @NotNull
        public static final EventKind.Foreground INSTANCE = new EventKind.Foreground();
    }

    public final class Terminated implements EventKind {
        @NotNull
        public static final EventKind.Terminated INSTANCE = new EventKind.Terminated();
    }
}
