/*
 * Turns a throwable into a short code string and renders a BigDecimal as plain text. errorCode
 * checks the API error subtypes first, then unwraps wrapped errors recursively, then maps a fixed
 * set of standard exception types to their simple names, falling back to UnrecognizedError.
 */
package com;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

public final class ErrorMessages {
    @NotNull
    public static String errorCode(@NotNull Throwable th, @NotNull ErrorCodeResolver resolver) {
        // HTTP errors use the code from the resolver's result, network errors use their status
        // code, and validation failures use their error message; each is turned into text with
        // String.valueOf.
        if (th instanceof ApiError.HttpError) {
            return String.valueOf(resolver.resolve((ApiError.HttpError) th).code);
        }
        if (th instanceof ApiError.NetworkError) {
            return String.valueOf(((ApiError.NetworkError) th).status.code);
        }
        if (th instanceof ApiError.ValidationFailure) {
            return String.valueOf(((ApiError.ValidationFailure) th).error.message);
        }
        // A wrapped error recurses into its cause. errorCode never returns null, so GeneralError
        // appears only when the cause is null; a wrapped TimeoutException gives TimeoutException.
        if (th instanceof ApiError.WrappedError) {
            Throwable th2 = ((ApiError.WrappedError) th).cause;
            String a2 = th2 != null ? errorCode(th2, resolver) : null;
            if (a2 != null) {
                return a2;
            }
            return "GeneralError";
        }
        if (th instanceof TimeoutException) {
            return "TimeoutException";
        }
        // CancellationException extends IllegalStateException, so it must be tested before
        // IllegalStateException to keep its own name.
        if (th instanceof CancellationException) {
            return "CancellationException";
        }
        if (th instanceof IOException) {
            return "IOException";
        }
        if (th instanceof IllegalArgumentException) {
            return "IllegalArgumentException";
        }
        if (th instanceof IllegalStateException) {
            return "IllegalStateException";
        }
        if (th instanceof NullPointerException) {
            return "NullPointerException";
        }
        return "UnrecognizedError";
    }

    public static String plainString(BigDecimal bigDecimal) {
        String plainString;
        // A null input or a null toPlainString result gives the text null. Otherwise there is no
        // exponent, so 1E+3 becomes 1000.
        return (bigDecimal == null || (plainString = bigDecimal.toPlainString()) == null) ? "null" : plainString;
    }
}
