/*
 * Counts references per bitmap, keyed in entries by System.identityHashCode and held through a
 * WeakReference. c raises a count; b lowers it and, when it reaches zero on a valid entry, deletes
 * the entry, calls memoryCache.d and posts an ioe to the main thread. a records whether an entry
 * is valid. Each of the three calls is synchronized and ends in cleanUpIfNecessary, which purges
 * entries whose bitmap was collected.
 */
package com;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class BitmapReferenceCounter implements xg1 {

    @NotNull
    public final l2j memoryCache;

    @NotNull
    public final wg1 bitmapPool;

    @NotNull
    public final chg<CacheEntry> entries;
    /**
     * Counts calls to cleanUpIfNecessary; a, b and c update it while holding the instance lock.
     */
    public int operationCount;

    /**
     * Static, so every instance posts its ioe callbacks to the same main-thread handler.
     */
    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class CacheEntry {

        @NotNull
        public final WeakReference<Bitmap> bitmap;
        public int count;
        /**
         * Only a(bitmap, true) on a missing entry sets this true; entries made by a(bitmap, false)
         * or by c start false, and b deletes only valid ones.
         */
        public boolean valid;

        public CacheEntry(@NotNull WeakReference<Bitmap> bitmap, boolean valid) {
            this.bitmap = bitmap;
            this.count = 0;
            this.valid = valid;
        }
    }

    public BitmapReferenceCounter(@NotNull l2j memoryCache, @NotNull wg1 bitmapPool) {
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.entries = new chg<>();
    }

    @Override // com.xg1
    public final synchronized void a(@NotNull Bitmap bitmap, boolean valid) {
        int identityHashCode = System.identityHashCode(bitmap);
        if (valid) {
            // Adds only when no live entry matches, so an existing entry keeps its count and valid
            // flag.
            if (getEntryOrNull(identityHashCode, bitmap) == null) {
                this.entries.e(identityHashCode, new CacheEntry(new WeakReference(bitmap), true));
            }
        } else {
            CacheEntry entry = getEntryOrNull(identityHashCode, bitmap);
            if (entry == null) {
                entry = new CacheEntry(new WeakReference(bitmap), false);
                this.entries.e(identityHashCode, entry);
            }
            entry.valid = false;
        }
        cleanUpIfNecessary();
    }

    @Override // com.xg1
    public final synchronized boolean b(@NotNull Bitmap bitmap) {
        int identityHashCode = System.identityHashCode(bitmap);
        CacheEntry entry = getEntryOrNull(identityHashCode, bitmap);
        boolean removed = false;
        if (entry == null) {
            return false;
        }
        int count = entry.count - 1;
        entry.count = count;
        // Example: an entry with count 1 and valid true drops to 0, so it is removed and true is
        // returned; with valid false it stays and false is returned.
        if (count <= 0 && entry.valid) {
            removed = true;
        }
        if (removed) {
            // Marks the entry for this key as deleted in place.
            chg<CacheEntry> entries = this.entries;
            int[] keys = entries.b;
            int index = ek2.a(entries.d, identityHashCode, keys);
            if (index >= 0) {
                Object[] values = entries.c;
                Object deleted = dhg.a;
                if (values[index] != deleted) {
                    values[index] = deleted;
                    entries.a = true;
                }
            }
            this.memoryCache.d(bitmap);
            mainHandler.post(new ioe(this, bitmap));
        }
        cleanUpIfNecessary();
        return removed;
    }

    @Override // com.xg1
    public final synchronized void c(@NotNull Bitmap bitmap) {
        int identityHashCode = System.identityHashCode(bitmap);
        CacheEntry entry = getEntryOrNull(identityHashCode, bitmap);
        if (entry == null) {
            entry = new CacheEntry(new WeakReference(bitmap), false);
            this.entries.e(identityHashCode, entry);
        }
        entry.count++;
        cleanUpIfNecessary();
    }

    // Once 50 operations have passed, drops entries whose bitmap has been collected.
    public final void cleanUpIfNecessary() {
        int count = this.operationCount;
        this.operationCount = count + 1;
        // count holds the value before the increment, so calls with prior counts 0 to 49 return
        // here; the 51st call is the first to scan.
        if (count < 50) {
            return;
        }
        ArrayList toRemove = new ArrayList();
        chg<CacheEntry> entries = this.entries;
        int size = entries.f();
        int i = 0;
        if (size > 0) {
            int next = 0;
            do {
                int index = next;
                next++;
                // A null referent means the bitmap was collected, so its index is queued; live
                // entries are kept whatever their count.
                if (entries.g(index).bitmap.get() == null) {
                    toRemove.add(Integer.valueOf(index));
                }
            } while (next < size);
        }
        int last = toRemove.size() - 1;
        if (last < 0) {
            return;
        }
        while (true) {
            int following = i + 1;
            int index = ((Number) toRemove.get(i)).intValue();
            // Marks the slot at this index as deleted.
            Object[] values = entries.c;
            Object deleted = dhg.a;
            if (values[index] != deleted) {
                values[index] = deleted;
                entries.a = true;
            }
            if (following > last) {
                return;
            } else {
                i = following;
            }
        }
    }

    public final CacheEntry getEntryOrNull(int identityHashCode, Bitmap bitmap) {
        CacheEntry entry = this.entries.c(identityHashCode);
        // Uses identity comparison, so only this exact Bitmap object matches; an identity-hash
        // match on another bitmap, or on one already collected, returns null.
        if (entry == null || entry.bitmap.get() != bitmap) {
            return null;
        }
        return entry;
    }
}
