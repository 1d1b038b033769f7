/*
 * Bridges an HTTP call's asynchronous callbacks into a continuation. Both callbacks stop first if
 * the work was cancelled: a failure checks the continuation, and a response checks the call. A
 * response resumes the continuation with the response itself. A failure resumes it with a
 * ResultFailure, whose throwable is first reshaped: wrapped causes are unwrapped, and socket
 * timeouts become either a connect-timeout exception that names the URL and limit, or whatever
 * TimeoutErrors.create produces for the request.
 */
package com;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CallCallback implements HttpCallback {

    @NotNull
    public final RequestData config;

    @NotNull
    public final CallContinuation continuation;

    public CallCallback(@NotNull RequestData httpRequestBuilder, @NotNull CallContinuation cancellableContinuation) {
        config = httpRequestBuilder;
        continuation = cancellableContinuation;
    }

    @Override
    public final void onFailure(@NotNull HttpCall call, @NotNull IOException iOException) {
        CallContinuation cancellableContinuation2 = continuation;
        // A continuation that is already cancelled is left untouched, so a late failure is dropped
        // rather than resumed.
        if (cancellableContinuation2.isCancelled()) {
            return;
        }
        CallResult.ResultCompanion companion = CallResult.COMPANION;
        Throwable obj = iOException;
        // Only the wrapped cause is reported, if there is one; a wrapper with a null cause is
        // passed on as it is.
        if (iOException instanceof CauseWrappingException) {
            Throwable cause = iOException.getCause();
            if (cause != null) {
                obj = cause;
            }
        } else if (iOException instanceof SocketTimeoutException) {
            String message = iOException.getMessage();
            RequestData httpRequestBuilder = config;
            // When the message is null or the check against "connect" fails, the timeout is
            // treated as a request timeout by TimeoutErrors.create; otherwise a connect-timeout
            // message is built below.
            if (message == null || !StringsKt.C(true, message, "connect")) {
                iOException = TimeoutErrors.create(httpRequestBuilder, iOException);
                obj = iOException;
            } else {
                TimeoutFeature feature = TimeoutErrors.FEATURE;
                StringBuilder builder = new StringBuilder("Connect timeout has expired [url=");
                builder.append(httpRequestBuilder.url);
                builder.append(", connect_timeout=");
                TimeoutPluginKey timeoutKey = TimeoutPluginKey.INSTANCE;
                // The limit is read from the TimeoutConfig stored under TimeoutPluginKey in the
                // request's capabilities map. It falls back to "unknown" when the map, the config
                // or its connectTimeoutMillis is missing.
                Map pluginConfigs = httpRequestBuilder.attributes.getOrNull(EngineAttributes.CAPABILITIES_KEY);
                TimeoutConfig timeoutConfig = (TimeoutConfig) (pluginConfigs != null ? pluginConfigs.get(timeoutKey) : null);
                Object connectTimeout = timeoutConfig != null ? timeoutConfig.connectTimeoutMillis : null;
                if (connectTimeout == null) {
                    connectTimeout = "unknown";
                }
                String concat = BuilderText.finish(builder, connectTimeout, " ms]");
                // The original exception is kept as the cause of the new
                // ConnectTimeoutIOException.
                obj = new ConnectTimeoutIOException(concat, iOException);
            }
        }
        // Every failure path that reaches this line resumes with the chosen throwable wrapped in
        // ResultFailure.
        cancellableContinuation2.resumeWith(new CallResult.ResultFailure(obj));
    }

    @Override
    public final void onResponse(@NotNull HttpCall call, @NotNull CallResponse response) {
        if (call.isCanceled()) {
            return;
        }
        CallResult.ResultCompanion companion = CallResult.COMPANION;
        // Unlike failures, the response is passed through unwrapped.
        continuation.resumeWith(response);
    }
}
