/*
 * Read-only view of a built HTTP request tied to the client call that owns it. The constructor
 * takes the method, URL, headers, body and attributes from the builder's fields, and each getter
 * returns the stored reference. Later reassigning a builder field does not change this object. The
 * header, body and attribute objects themselves are shared with the builder.
 */
package com;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class HttpRequestData implements HttpRequest {
    @NotNull
    public final Attributes attributes;

    @NotNull
    public final RequestContent body;

    @NotNull
    public final HttpClientCall clientCall;

    @NotNull
    public final Headers2 headers;

    @NotNull
    public final HttpMethod method;

    @NotNull
    public final Url url;

    public HttpRequestData(@NotNull HttpClientCall clientCall, @NotNull HttpRequestBuilder builder) {
        this.clientCall = clientCall;
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        this.attributes = builder.attributes;
    }

    @Override
    @NotNull
    public final OutgoingContent getBody() {
        return this.body;
    }

    @Override
    @NotNull
    public final Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    @NotNull
    public final CoroutineContext getCoroutineContext() {
        // Not stored: read from the client call on every invocation.
        return this.clientCall.getCoroutineContext();
    }

    @Override
    @NotNull
    public final HttpMethod getMethod() {
        return this.method;
    }

    @Override
    @NotNull
    public final Url getUrl() {
        return this.url;
    }

    @Override
    @NotNull
    public final Headers2 getHeaders() {
        return this.headers;
    }

    @Override
    @NotNull
    public final HttpClientCall getClientCall() {
        return this.clientCall;
    }
}
