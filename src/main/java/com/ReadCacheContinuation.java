/*
 * Holds the suspended state of FileCacheStorage.readCache, the Ktor file cache read, between
 * resumptions. Its fields keep that function's locals across suspension points: key, vary key and
 * headers, locks, index, metadata, entry, and file and offset counters. invokeSuspend stores the
 * resumed value in pending, sets the top bit of resumeFlags, and calls readCache again with this
 * object.
 */
package com;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "io.ktor.client.plugins.cache.storage.FileCacheStorage", f = "FileCacheStorage.kt", l = {225, 226, 226, 227, 228, 231, 232, 235, 236, 237, 238, 241, 242, 246, 248}, m = "readCache", v = 1)
public final class ReadCacheContinuation extends ContinuationImpl {
    public Object cachedData;
    public CacheDirectory cacheDir;
    public Object entry;
    public int entryCount;
    public int fileCount;
    public int fileIndex;
    public CacheLock fileLock;
    public CacheIndex index;
    public String key;
    public CacheLock metadataLock;
    public CacheMetadata metadata;
    public Object pending;
    public int readOffset;
    public int remaining;
    public int resumeFlags;
    public final FileCacheStorage storage;
    public Comparable sortKey;
    public String varyKey;
    public Map varyHeaders;
    public int length;

    public ReadCacheContinuation(FileCacheStorage cachePlugin, ContinuationImpl continuation) {
        super(continuation);
        storage = cachePlugin;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        pending = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of resumeFlags are
        // left as they were.
        resumeFlags |= Integer.MIN_VALUE;
        return storage.readCache(null, this);
    }
}
