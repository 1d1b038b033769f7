/*
 * Marks a result as failed, pending or successful. Failure and Success each have a shared
 * INSTANCE, while Pending has none, so each new Pending is a separate object.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface ResultKind {

    final class Failure implements ResultKind {
        @NotNull
        public static final ResultKind.Failure INSTANCE = new ResultKind.Failure();
    }

    final class Pending implements ResultKind {
    }

    final class Success implements ResultKind {
        @NotNull
        public static final ResultKind.Success INSTANCE = new ResultKind.Success();
    }
}
