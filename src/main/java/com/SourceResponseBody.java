/*
 * Response body backed by a buffered byte source, which it can stream into a byte sink or save to
 * a file. Both write methods copy with readAll and rethrow any failure unchecked through
 * sneakyThrow, which lets checked IOExceptions escape methods that declare none. close closes the
 * source, and equality and hashing depend only on the source.
 */
package com;

import java.io.IOException;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DataModel
public final class SourceResponseBody implements ResponseContent {
    @NotNull
    public final BufferedByteSource source;

    public SourceResponseBody(BufferedByteSource bufferedByteSource) {
        this.source = bufferedByteSource;
    }

    @Override
    @Nullable
    public final Object writeTo(@NotNull ByteSink byteSink, @NotNull ContinuationImpl continuationImpl) {
        try {
            // Copies the remaining source bytes into the given sink; the continuation is not used,
            // and the method completes without suspending.
            this.source.readAll(byteSink);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    @Nullable
    public final Object writeToFile(@NotNull FileSystemType fileSystemType, @NotNull ImageFile imageFile, @NotNull ContinuationRef continuationRef) {
        try {
            // The file sink is opened here and closed below on every path, whether or not the copy
            // succeeds.
            BufferedFileSink sink = new BufferedFileSink(fileSystemType.sink(imageFile, false));
            Throwable th = null;
            try {
                Long l = new Long(this.source.readAll(sink));
            } catch (Throwable th2) {
                th = th2;
            }
            // close the sink in any case, keeping the first failure
            try {
                sink.close();
            } catch (Throwable th3) {
                if (th == null) {
                    th = th3;
                } else {
                    // A close failure that follows a copy failure is attached as suppressed, so
                    // the copy error stays primary. For example, a read error followed by a close
                    // error throws the read error, carrying the close error.
                    ThrowableUtils.addSuppressed(th, th3);
                }
            }
            if (th != null) {
                // This throw is caught by the outer handler and rethrown unchecked.
                throw th;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final boolean equals(Object obj) {
        SourceResponseBody sourceResponseBody;
        // Two bodies are equal exactly when their sources are equal, which keeps equality
        // consistent with hashCode.
        if ((obj instanceof SourceResponseBody) && this.source.equals((sourceResponseBody = (SourceResponseBody) obj).source)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        return "SourceResponseBody(source=" + this.source + ")";
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
