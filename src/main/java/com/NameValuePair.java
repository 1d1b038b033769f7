/*
 * A pair of a key string and a value string, both annotated non-null, with no equals or toString
 * of its own.
 */
package com;

import androidx.annotation.NonNull;

public final class NameValuePair {
    @NonNull
    public final String key;
    @NonNull
    public final String value;

    public NameValuePair(@NonNull String str, @NonNull String str2) {
        this.key = str;
        this.value = str2;
    }
}
