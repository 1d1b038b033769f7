/*
 * Value object pairing a non-null string key with a long; equality and hashing use both parts.
 */
package com;

import androidx.annotation.NonNull;

public final class KeyValuePair {
    @NonNull
    public final String key;
    public final Long value;

    /**
     * A null key is not rejected here; it fails later with a NullPointerException in equals or
     * hashCode.
     */
    public KeyValuePair(@NonNull String key, long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof KeyValuePair))
            return false;

        KeyValuePair that = (KeyValuePair) obj;
        if (!this.key.equals(that.key)) {
            return false;
        }

        Long otherValue = that.value;
        Long ownValue = this.value;
        return ownValue != null ? ownValue.equals(otherValue) : otherValue == null;
    }

    @Override
    public final int hashCode() {
        // For example, key "a" with value 5 hashes to 97 * 31 + 5 = 3012.
        int i1 = this.key.hashCode() * 31;
        Long ownValue = this.value;
        return i1 + (ownValue != null ? ownValue.hashCode() : 0);
    }
}
