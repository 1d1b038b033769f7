/*
 * Answers camcorder profile checks and lookups by passing them straight to Android's
 * CamcorderProfile, reads the current config from the flag store, and offers a helper that raises
 * an error for a missing saved-state key.
 */
package com;

import android.media.CamcorderProfile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CamcorderProfileProvider implements CamcorderProfileSource, Codec {
    @NotNull
    public static final void throwMissingStateKey(@NotNull String key) {
        // Always throws, and the message names the key so the missing entry can be traced.
        throw new IllegalArgumentException(StringConcat.concat("No valid saved state was found for the key '", key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
    }

    @Override
    public CamcorderProfile getCamcorderProfile(int i, int i2) {
        return CamcorderProfile.get(i, i2);
    }

    @Override
    public Object getCurrentConfig() {
        List list = FlagLists.DEFAULTS;
        return FlagStore.SUPPLIER.get().readValue();
    }

    @Override
    public boolean hasCamcorderProfile(int i, int i2) {
        return CamcorderProfile.hasProfile(i, i2);
    }
}
