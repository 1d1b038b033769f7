/*
 * Intercepts gRPC calls to log them. intercept always registers an error listener; for unary and
 * streaming call types it also logs the request headers as JSON, adds status and response-header
 * listeners, and wraps the outgoing and incoming flows in logging continuations. safeToString
 * turns logged values into JSON through the shared metadataCache format and falls back to
 * toString, and headersByName builds the name-to-values map that is logged.
 */
package com;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class GrpcLoggingInterceptor implements Interceptor {

    @NotNull
    public final JsonFormat2 metadataCache;

    /**
     * Builds the JSON format that safeToString uses for logged values.
     */
    public GrpcLoggingInterceptor(int flags) {
        JsonConfigLambda factory = new JsonConfigLambda(1);
        this.metadataCache = JsonFactory.create(SerializationFormat.DEFAULT, factory);
    }

    public GrpcLoggingInterceptor() {
        this(3);
    }

    /**
     * The log tag comes from methodTypeName, so it is "Grpc/Unary" or "Grpc/Stream".
     */
    public static void logMetadata(ChainedRequest request, String label, String content) {
        Logger3 logger = Logger3.INSTANCE;
        Logger3.log(methodTypeName(request.transport), null, new MetadataLogMessage(request, label, content), 2);
    }

    public static String methodTypeName(RpcMethod methodType) {
        // Ordinals 0 and 4 give "Grpc/Unary" and 1 to 3 give "Grpc/Stream"; e.g. ordinal 2 takes
        // the stream branch. Any other ordinal goes to Failures.unsupported.
        int ordinal = methodType.type.ordinal();
        if (ordinal == 0) {
            return "Grpc/Unary";
        }
        if (ordinal == 1 || ordinal == 2 || ordinal == 3) {
            return "Grpc/Stream";
        }
        if (ordinal != 4) {
            Failures.unsupported(methodType.type, "Unsupported method type: ");
            return null;
        }
        return "Grpc/Unary";
    }

    @Override
    @NotNull
    public Flow intercept(@NotNull ChainedRequest request, @NotNull Flow responseFlow) {
        // This listener is added before the logging check, so it is attached even when header and
        // body logging is skipped.
        request.addSendListener(new ErrorLoggerOrContent(this, request));
        int ordinal = request.transport.type.ordinal();
        // Ordinal 0 uses logUnary and 1 to 3 use logStream; every other ordinal, including 4,
        // which methodTypeName calls unary, gives false and skips logging.
        boolean shouldLog = ordinal != 0 ? (ordinal != 1 && ordinal != 2 && ordinal != 3 ? false : logStream) : logUnary;
        if (!shouldLog) {
            return request.proceed(responseFlow);
        }
        SerializationFormat format = SerializationFormat.DEFAULT;
        LinkedHashMap headersByName = headersByName(request.requestHeaders);
        StringCodec stringCodec;
        // Headers are encoded as a map from name to a nullable list of strings, matching the shape
        // headersByName returns.
        String jsonString = format.encodeToString(new MapCodec<>(stringCodec = StringCodec.INSTANCE, CodecWrappers.nullable(new ListCodec<>(stringCodec))), headersByName);
        logMetadata(request, "meta    ", jsonString);
        request.addSendListener(new StatusLogger(this, request));
        request.addHeadersListener(new ResponseMetaMapper(this, request));
        // The request side is wrapped before proceed and the returned response flow after it, so
        // outgoing messages and incoming messages each pass through their own logging
        // continuation.
        Flow flowProceed = request.proceed(new TransformFlow(responseFlow, new RequestLoggingContinuation(this, request, null)));
        ResponseLoggingContinuation transform = new ResponseLoggingContinuation(this, request, null);
        return new TransformFlow(flowProceed, transform);
    }

    /**
     * Returns "null" for null; otherwise encodes the object with the serializer found for its
     * runtime class.
     */
    public static final String safeToString(GrpcLoggingInterceptor grpcLoggingInterceptor, Object obj) {
        Object encoded;
        if (obj == null) {
            return "null";
        }
        try {
            Result.Companion companion = Result.Companion;
            ClassReference classRef = ClassKeys.of(obj.getClass());
            ValueSerializer serializer = SerializerLookup.serializerOrNull(classRef);
            if (serializer == null) {
                SerializerErrors.notFound(classRef);
                throw null;
            }
            encoded = grpcLoggingInterceptor.metadataCache.encodeToString((EncodingStrategy) serializer, obj);
        } catch (Throwable error) {
            Result.Companion companion2 = Result.Companion;
            encoded = new Result.Failure(error);
        }
        return (String) (Result.exceptionOrNull(encoded) != null ? obj.toString() : encoded);
    }

    /**
     * Builds a map from each distinct header name to the list made from its first matching entry,
     * or an empty list when none matches.
     */
    public static LinkedHashMap headersByName(Headers headers) {
        Set<String> set;
        if (headers.isEmpty()) {
            set = Collections.EMPTY_SET;
        } else {
            int size = headers.size;
            // Names go into a HashSet, so a name repeated in the headers appears once, and map
            // order follows set iteration order rather than header order.
            HashSet hashSet = new HashSet<>(HashSizing.capacity(size));
            for (int i = 0; i < headers.size; i++) {
                // The String(byte[], int) constructor turns each byte into one char with a zero
                // high byte.
                hashSet.add(new String(headers.nameAt(i), 0));
            }
            set = Collections.unmodifiableSet(hashSet);
        }
        Iterable names = set;
        int capacity = MapSizing.mapCapacity(CollectionUtils.sizeOrDefault(names, 10));
        // The map capacity never drops below 16, even for a few names.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap<>(capacity);
        for (Object element : names) {
            String name = (String) element;
            Headers.AsciiMarshaller marshaller = Headers.ASCII_MARSHALLER;
            BitSet validChars = ((Headers.HeaderBuilder) null).validChars;
            Headers.HeaderKey key = new Headers.HeaderKey<>(name, marshaller);
            int index = 0;
            List list;
            Headers.HeaderMatch match;
            // Linear scan for the first header whose name bytes equal the key's; e.g. for names a,
            // b, a, the key a stops at index 0, so only that first entry is used.
            while (true) {
                list = null;
                if (index >= headers.size) {
                    match = null;
                    break;
                }
                if (Arrays.equals(key.nameBytes, headers.nameAt(index))) {
                    match = headers.new HeaderMatch<>(key, index);
                    break;
                }
                index++;
            }
            if (match != null) {
                // The list is whatever CollectionsKt.m0 builds from the single match.
                list = CollectionsKt.m0(match);
            }
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            linkedHashMap.put(element, list);
        }
        return linkedHashMap;
    }

    /**
     * Both flags are fixed at true, so intercept logs every call whose type ordinal is 0 to 3.
     */
    public final boolean logStream = true;

    public final boolean logUnary = true;
}
