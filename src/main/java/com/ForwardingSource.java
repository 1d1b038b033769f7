/*
 * Base class for a Source that wraps another Source. Its read and close pass straight to the
 * delegate and can be overridden to add behaviour, while timeout and toString are final and always
 * defer to the delegate.
 */
package com;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public abstract class ForwardingSource implements Source {

    @NotNull
    public final Source delegate;

    public ForwardingSource(@NotNull Source source) {
        this.delegate = source;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public long read(@NotNull Buffer buffer, long j) throws IOException {
        return this.delegate.read(buffer, j);
    }

    @Override
    @NotNull
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    @NotNull
    public final String toString() {
        // Uses the runtime subclass name, for example MySource(inner), with the delegate's own
        // toString inside the parentheses.
        return getClass().getSimpleName() + "(" + this.delegate + ')';
    }
}
