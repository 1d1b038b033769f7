/*
 * Looks up encoder profiles for a camera dynamic range; resolveMode and resolveSize return null
 * unless an implementation overrides them.
 */
package com;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.DynamicRange;

import java.util.ArrayList;

public interface DynamicRangeResolver2 {
    /**
     * EMPTY answers every range with a new empty list, so callers get a non-null list when no
     * profiles exist.
     */
    @NonNull
    public static final DynamicRangeResolver2 EMPTY = new DynamicRangeResolver2() {
        @Override
        @NonNull
        public final ArrayList getProfiles(@NonNull DynamicRange dynamicRange) {
            return new ArrayList();
        }
    };

    @NonNull
    ArrayList getProfiles(@NonNull DynamicRange dynamicRange);

    default ValidatedProfiles resolveMode(@NonNull Quality quality, @NonNull DynamicRange dynamicRange) {
        return null;
    }

    default ValidatedProfiles resolveSize(@NonNull Size size, @NonNull DynamicRange dynamicRange) {
        return null;
    }
}
