/*
 * Serializes ErrorCode values as their status names and back, described as a string primitive.
 * nameToStatus maps each name to a code, and the static block inverts it into statusToName, so
 * deserialize looks names up in the first map and serialize looks codes up in the second; either
 * throws SerializationException on a miss.
 */
package com;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class SpanStatusSerializer implements KSerializer {
    @NotNull
    public static final LinkedHashMap<ErrorCode, String> statusToName;

    @NotNull
    public static final SpanStatusSerializer instance = new SpanStatusSerializer();

    /**
     * Static fields initialize in textual order, so this map exists before the static block below
     * reads it; instance is created earlier but uses neither map.
     */
    @NotNull
    public static final Object nameToStatus = Maps.mapOf(new Pair[]{new Pair("OK",                 ErrorCode.OK),                 new Pair("CANCELLED",            ErrorCode.CANCELLED),
            new Pair("INTERNAL_ERROR",       ErrorCode.INTERNAL_ERROR),
            new Pair("UNKNOWN",              ErrorCode.UNKNOWN),
            new Pair("UNKNOWN_ERROR",        ErrorCode.UNKNOWN_ERROR),
            new Pair("INVALID_ARGUMENT",     ErrorCode.INVALID_ARGUMENT),
            new Pair("DEADLINE_EXCEEDED",    ErrorCode.DEADLINE_EXCEEDED),
            new Pair("NOT_FOUND",            ErrorCode.NOT_FOUND),
            new Pair("ALREADY_EXISTS",       ErrorCode.ALREADY_EXISTS),
            new Pair("PERMISSION_DENIED",    ErrorCode.PERMISSION_DENIED),
            new Pair("RESOURCE_EXHAUSTED",   ErrorCode.RESOURCE_EXHAUSTED),
            new Pair("FAILED_PRECONDITION",  ErrorCode.FAILED_PRECONDITION),
            new Pair("ABORTED",              ErrorCode.ABORTED),
            new Pair("OUT_OF_RANGE",         ErrorCode.OUT_OF_RANGE),
            new Pair("UNIMPLEMENTED",        ErrorCode.UNIMPLEMENTED),
            new Pair("UNAVAILABLE",          ErrorCode.UNAVAILABLE),
            new Pair("DATA_LOSS",            ErrorCode.DATA_LOSS),
            new Pair("UNAUTHENTICATED",      ErrorCode.UNAUTHENTICATED)});

    @NotNull
    public static final PrimitiveDescriptor descriptor;

    static {
        // Reverse lookup: status -> serial name
        Iterable entries = ((Map) nameToStatus).entrySet();

        Map destination;
        // Capacity comes from mapCapacity of the entry count, with 10 as sizeOrDefault's fallback
        // argument, then is raised to at least 16.
        int capacity = Capacities.mapCapacity(CollectionsUtils
                .sizeOrDefault((Iterable) entries, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        destination = new LinkedHashMap(capacity);

        Iterator iterator = entries.iterator();
        Map.Entry entry;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            String keyName = (String) entry.getKey();
            // If two names map to the same code, the name put last replaces the earlier one.
            destination.put((ErrorCode) entry.getValue(), keyName);
        }

        statusToName = (LinkedHashMap) destination;
        descriptor = SerialDescriptorFactory
                .newDescriptor("com.pellaza.archBase.sentry.rate.SpanStatus", Kinds.STRING.instance);
    }

    @Override
    public final Object deserialize(Decoder decoder) {

        String name = decoder.decodeString();
        // Lookup is by exact string, so "OK" yields ErrorCode.OK while "ok" or an unlisted name
        // reaches the exception.
        ErrorCode errorCode = (ErrorCode) ((Map) nameToStatus).get(name);
        if (errorCode == null) {
            throw new SerializationException(
                    Strings.concat("Unknown SpanStatus value: ", name));
        }

        return errorCode;
    }

    @Override
    @NotNull
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {

        ErrorCode status = (ErrorCode) value;
        // ErrorCode.CANCELLED encodes as "CANCELLED"; a code absent from the table, or null, is
        // rejected.
        String name = (String) statusToName.get(status);
        if (name == null) {
            throw new SerializationException("Unsupported SpanStatus: " + status);
        }

        encoder.encodeString(name);
    }
}
