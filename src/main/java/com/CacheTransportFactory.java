/*
 * Creates a Sentry CacheTransport rooted at the configured cache directory, or logs an error and
 * returns null when no usable path is set.
 */
package com;

import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheTransportFactory implements ITransportFactory {

    /**
     * Source of the cache path; its options are cast to SentryAndroidOptions on every create call.
     */
    @NotNull
    public final com.ixrevan.sns.internal.features.presentation.status.h optionsHolder;

    public CacheTransportFactory(@NotNull com.ixrevan.sns.internal.features.presentation.status.h setting) {
        this.optionsHolder = setting;
    }

    @Override
    @Nullable
    public final CacheTransport create(@NotNull Scopes options, @NotNull SentryOptions stream) {
        io.sentry.util.Objects.requireNonNull(options, "Scopes are required");
        io.sentry.util.Objects.requireNonNull(stream, "SentryOptions is required");
        String cacheDirPath = ((SentryAndroidOptions) this.optionsHolder.a).getCacheDirPath();
        // A null path or one rejected by hasValidPath falls through to the error log, so callers
        // must handle a null transport.
        if (cacheDirPath != null && ITransportFactory.hasValidPath(stream.getLogger(), cacheDirPath)) {
            // The gate takes the scopes plus the serializer, logger, flush timeout and max queue
            // size from the same options.
            CacheTransportGate gate = new CacheTransportGate(options, stream.getSerializer(), stream.getLogger(), stream.getFlushTimeoutMillis(),
                    stream.getMaxQueueSize());
            SentryLogger logger = stream.getLogger();
            File cacheDir = new File(cacheDirPath);
            return new CacheTransport(logger, cacheDirPath, gate, cacheDir);
        }
        stream.getLogger().log(SentryLevel.ERROR, "No cache dir path is defined in options.");
        return null;
    }
}
