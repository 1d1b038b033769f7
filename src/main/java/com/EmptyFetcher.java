/*
 * A fetcher that reads its source into a sink that discards the bytes, closes the source and
 * always returns one shared result holding a blank ColorDrawable. shouldSkip always returns false,
 * so this fetcher accepts every source. The single instance, the shared result and the sink are
 * all created once, in the static initializer.
 */
package com;

import android.graphics.drawable.ColorDrawable;

import coil.size.Size;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyFetcher implements ResourceFetcher {

    @NotNull
    public static final FetchResult EMPTY_RESULT;

    @NotNull
    public static final EmptyFetcher INSTANCE;

    @NotNull
    public static final DiscardingSink NO_OP_RECORDER;

    static {
        EmptyFetcher emptyFetcher = new EmptyFetcher();
        INSTANCE = emptyFetcher;
        // One result object is shared by every fetch. The ColorDrawable has no colour set.
        FetchResult result = new FetchResult(new ColorDrawable(), false);
        EMPTY_RESULT = result;
        NO_OP_RECORDER = new DiscardingSink();
    }

    @Override // com.ResourceFetcher
    @Nullable
    public final Object fetch(@NotNull BitmapPool pool, @NotNull BufferedByteSource source, @NotNull Size size, @NotNull FetchOptions options, @NotNull Continuation<? super FetchResult> continuation) {
        try {
            try {
                // If reading fails, the source is closed with the original throwable kept and that
                // throwable is thrown again. On success the source is closed normally before the
                // shared result is returned.
                source.selectAny(NO_OP_RECORDER);
            } catch (Throwable th) {
                Closeables.closeFinally(source, th);
                throw th;
            }
            source.close();
            return EMPTY_RESULT;
        } catch (Throwable undeclared) {
            // Passes any caught throwable on unchanged, checked ones included, without wrapping
            // it.
            throw sneakyThrow(undeclared);
        }
    }

    @Override // com.ResourceFetcher
    public final boolean shouldSkip(@NotNull BufferedByteSource source, @Nullable String mimeType) {
        return false;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
