/*
 * A contract for a streaming client. It has a start, running and close lifecycle, a way to add
 * event listeners, and connect, which may return null.
 */
package com;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StreamingClient {
    public abstract void addListener(@NotNull AnalyticsEvent event);

    @Nullable
    public abstract StreamCall connect(@NotNull Endpoint request, @Nullable List list, @NotNull SentryOptionsHolder sentryOptionsHolder);

    public abstract void close();

    public abstract boolean isRunning();

    public abstract void start();
}
