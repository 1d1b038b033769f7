/*
 * Persists PIN-change blocking counters and timestamps as preference-backed values in a namespace
 * of the given storage. Each value is a PreferenceProperty that is read or written together with
 * the matching entry of $$delegatedProperties, so indexes 0 to 3 must stay lined up with the four
 * stores. clear resets every value to zero, and isEmpty reports whether all of them read zero.
 * Factory builds a new tracker from its storage and clock providers on each invoke.
 */
package com;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PinAttemptTracker implements Clearable {
    /**
     * Entries are in the order failedAttempts, blockCount, blockedUntilMillis, lastAttemptMillis;
     * the first two use int getter signatures and the last two long ones.
     */
    public static final PropertyRef<Object>[] $$delegatedProperties;
    @NotNull
    public static final List<Integer> BLOCK_DELAYS;
    @NotNull
    public final PreferenceProperty failedAttemptsStore;
    @NotNull
    public final PreferenceProperty blockCountStore;
    @NotNull
    public final PreferenceProperty blockedUntilStore;
    @NotNull
    public final PreferenceProperty lastAttemptStore;

    @Keep
    public static final class Factory implements Provider {

        @NotNull
        public final Provider<PreferenceStore> storageProvider;

        @NotNull
        public final Provider<AuthRepositoryType> clockProvider;

        public Factory(PreferenceStoreProvider storageProvider, AuthRepositoryProvider clockProvider) {
            this.storageProvider = storageProvider;
            this.clockProvider = clockProvider;
        }

        @Override
        public final Object invoke() {
            PreferenceStore storage = this.storageProvider.invoke();
            AuthRepositoryType clock = this.clockProvider.invoke();
            return new PinAttemptTracker(storage, clock);
        }
    }

    static {
        MutablePropertyRef failedAttemptsRef = new MutablePropertyRef(PinAttemptTracker.class, "failedAttempts", "getFailedAttempts()I", 0);
        ReflectionProvider provider = ClassKeys.provider;
        $$delegatedProperties = new PropertyRef[]{failedAttemptsRef, PropertyRefFactory.create(0, provider, PinAttemptTracker.class, "blockCount", "getBlockCount()I"), PropertyRefBuilder.create(0, provider, PinAttemptTracker.class, "blockedUntilMillis", "getBlockedUntilMillis()J"), PropertyRefBuilder.create(0, provider, PinAttemptTracker.class, "lastAttemptMillis", "getLastAttemptMillis()J")};
        // Arrays.asList fixes this list at six entries.
        BLOCK_DELAYS = Arrays.asList(new Integer[]{2, 4, 6, 8, 10, 30});
    }

    public PinAttemptTracker(@NotNull PreferenceStore storage, @NotNull AuthRepositoryType clock) {
        // All four stores are built on this one namespace, which wraps storage with the prefix
        // string.
        PreferenceStore2 namespace = new PreferenceStore2(storage, "change_pin_block_");
        clock.register(this);
        this.failedAttemptsStore = PreferenceDelegates.intPref(namespace, 0, 15);
        this.blockCountStore = PreferenceDelegates.intPref(namespace, 0, 15);
        this.blockedUntilStore = PreferenceDelegates.longPref(namespace);
        this.lastAttemptStore = PreferenceDelegates.longPref(namespace);
    }

    public final void setFailedAttempts(int i) {
        PropertyRef<Object>[] kPropertyArr = $$delegatedProperties;
        this.failedAttemptsStore.setValue(Integer.valueOf(i), kPropertyArr[0]);
    }

    @Override
    public final void clear() {
        // clear reuses setFailedAttempts for index 0 and writes the other three directly; the two
        // long stores get a boxed 0L rather than an Integer.
        setFailedAttempts(0);
        PropertyRef<Object>[] kPropertyArr = $$delegatedProperties;
        this.blockCountStore.setValue(0, kPropertyArr[1]);
        Long l = 0L;
        this.blockedUntilStore.setValue(l, kPropertyArr[2]);
        this.lastAttemptStore.setValue(l, kPropertyArr[3]);
    }

    @Override
    public final boolean isEmpty() {
        PropertyRef<Object>[] kPropertyArr = $$delegatedProperties;
        // && short-circuits, so reading stops at the first non-zero value. Right after clear all
        // four read 0 and the result is true, while a single recorded failure (failedAttempts 1)
        // makes it false.
        return ((Number) this.failedAttemptsStore.getValue(this, kPropertyArr[0])).intValue() == 0 && ((Number) this.blockCountStore.getValue(this, kPropertyArr[1])).intValue() == 0 && ((Number) this.blockedUntilStore.getValue(this, kPropertyArr[2])).longValue() == 0 && ((Number) this.lastAttemptStore.getValue(this, kPropertyArr[3])).longValue() == 0;
    }
}
