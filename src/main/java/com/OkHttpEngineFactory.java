/*
 * Factory for the OkHttp-backed HTTP client engine, shared as INSTANCE.
 */
package com;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OkHttpEngineFactory implements EngineFactory<OkHttpSettings> {

    @NotNull
    public static final OkHttpEngineFactory INSTANCE = new OkHttpEngineFactory();

    @Override
    @NotNull
    public final io.ktor.client.engine.okhttp.a create(@NotNull Function1 function1) {
        Object companion = io.ktor.client.engine.okhttp.a.i;
        OkHttpSettings settings = new OkHttpSettings();
        // The configuration block runs on fresh settings before the engine is built, so the engine
        // sees every change it makes; each call builds a new engine.
        function1.invoke(settings);
        return new io.ktor.client.engine.okhttp.a(settings);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Every instance compares equal, which matches the constant hashCode.
        return this == other || (other instanceof OkHttpEngineFactory);
    }

    @Override
    public final int hashCode() {
        return -1133440277;
    }

    @Override
    @NotNull
    public final String toString() {
        return "OkHttp";
    }
}
