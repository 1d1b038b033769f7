/*
 * Declares a pull-style reader over a JSON-like token stream, whose peek reports gson JsonTokens.
 * Callers bracket containers with beginObject/endObject and beginArray/endArray, loop on hasNext,
 * and read a nextName before each value inside an object. The next* methods return primitives or a
 * non-null String, while the read* methods are declared nullable. readValue, readList and readMap
 * hand elements to a ValueDeserializer together with a ReadContext. Being Closeable, a reader is
 * closed once reading is done.
 */
package com;

import io.sentry.vendor.gson.stream.JsonToken;

import java.io.Closeable;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TokenReader extends Closeable {

    abstract void beginArray() throws IOException;

    abstract void endArray() throws IOException;

    abstract void beginObject() throws IOException;

    abstract @Nullable HashMap readMap(@NotNull ReadContext type, @NotNull ValueDeserializer adapter) throws IOException;

    abstract void endObject() throws IOException;

    abstract @Nullable Float readFloat() throws IOException;

    abstract void skipValue() throws IOException;

    /**
     * readValue is the only read declared to throw Exception rather than IOException, so callers
     * must handle any checked exception here.
     */
    abstract @Nullable <T> T readValue(@NotNull ReadContext type, @NotNull ValueDeserializer<T> adapter) throws Exception;

    abstract @Nullable Date readDate(ReadContext type) throws IOException;

    /**
     * putInto and setLenient are the only members that declare no exceptions.
     */
    abstract void putInto(ReadContext type, AbstractMap map, String key);

    abstract @Nullable Object readObject() throws IOException;

    abstract String nextName() throws IOException;

    abstract @Nullable Integer readInteger() throws IOException;

    abstract @Nullable Long readLong() throws IOException;

    abstract @Nullable Double readDouble() throws IOException;

    abstract @NotNull String nextString() throws IOException;

    abstract boolean hasNext() throws IOException;

    abstract @Nullable ArrayList readList(@NotNull ReadContext type, @NotNull ValueDeserializer adapter) throws IOException;

    abstract @Nullable String readString() throws IOException;

    abstract void setLenient(boolean z);

    abstract double nextDouble() throws IOException;

    abstract float nextFloat() throws IOException;

    abstract int nextInt() throws IOException;

    abstract long nextLong() throws IOException;

    abstract @Nullable Boolean readBoolean() throws IOException;

    abstract @NotNull JsonToken peek() throws IOException;

    abstract @Nullable TimeZone readTimeZone(ReadContext type) throws IOException;
}
