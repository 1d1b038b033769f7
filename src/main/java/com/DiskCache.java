/*
 * Declares a key-addressed disk cache: look up a snapshot or open an editor by string key, and
 * report the file system in use. Config supplies default sizing and coroutine context values.
 */
package com;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DiskCache {
    @Nullable
    FileSystemCache.EditorWrapper getSnapshot(@NotNull String str) throws IOException, NoSuchAlgorithmException;

    @Nullable
    FileSystemCache.SnapshotWrapper edit(@NotNull String str) throws IOException, NoSuchAlgorithmException;

    @NotNull
    FileSystemType getFileSystem();

    /**
     * An editor either yields its result through getEditor or is given up through abort.
     */
    public interface Editor {
        @Nullable
        FileSystemCache.SnapshotWrapper getEditor() throws IOException;

        void abort();
    }

    /**
     * Snapshot extends AutoCloseable, so callers can hold one in try-with-resources and release it
     * on exit.
     */
    public interface Snapshot extends AutoCloseable {
        @NotNull
        ImageFile getData();

        @NotNull
        ImageFile getMetadata();
        @Nullable
        FileSystemCache.EditorWrapper getSnapshotData() throws IOException;
    }

    /**
     * Defaults are a 0.02 ratio with bounds minSize = 10×1024×1024 and maxSize = 250×1024×1024, on
     * the default file system.
     */
    public static final class Config {
        @NotNull
        public final LocalFileSystemType fileSystem = FileSystemType.DEFAULT;
        public final double cacheRatio = 0.02d;
        public final long minSize = 10485760;
        public final long maxSize = 262144000;
        @NotNull
        public final kotlin.coroutines.e coroutineContext = kotlin.coroutines.e.a;
    }
}
