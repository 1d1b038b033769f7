/*
 * A function that never returns normally: every call throws a ResponseErrors.ResponseException
 * built from the stored request spec and the given response.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class ThrowingInvoker extends Lambda implements Function1 {

    public final HttpRequestSpec handler;

    public ThrowingInvoker(HttpRequestSpec httpRequestSpec) {
        super(0b1);
        this.handler = httpRequestSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            ResponseSpec responseSpec = (ResponseSpec) obj;
            throw new ResponseErrors.ResponseException(this.handler, responseSpec);
        } catch (Throwable throwable) {
            // The catch also receives a ClassCastException from an argument that is not a
            // ResponseSpec. sneakyThrow rethrows whatever was caught as is, so callers see the
            // original exception without a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
