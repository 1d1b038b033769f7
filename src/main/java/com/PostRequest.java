/*
 * Immutable POST request description that keeps the URL and header map as given. It builds the
 * body string once, at construction, from the JSON via RequestBodyBuilder.
 */
package com;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class PostRequest implements HttpRequestSpec {

    @NotNull
    public final String url;

    @NotNull
    public final HashMap<String, String> headers;

    @Nullable
    public final String body;

    public PostRequest(@NotNull String url, @NotNull HashMap<String, String> headers, @NotNull RequestBodyBuilder requestBodyBuilder, @Nullable JSONObject json) {
        this.url = url;
        this.headers = headers;
        // The body is computed eagerly into a String, so later changes to json leave it unchanged;
        // the builder also receives the method and URL.
        this.body = RequestBodyBuilder.build(requestBodyBuilder, "POST", url, json);
    }

    @Override
    @NotNull
    public final HashMap<String, String> getHeaders() {
        // Returns the same map the constructor received, so changes made through either reference
        // are visible to both.
        return this.headers;
    }

    @Override
    @Nullable
    public final String getBody() {
        return this.body;
    }

    @Override
    @NotNull
    public final String getMethod() {
        return "POST";
    }

    @Override
    @NotNull
    public final String getUrl() {
        return this.url;
    }
}
