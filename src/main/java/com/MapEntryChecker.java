/*
 * Reports a null key or null value of a map entry through Failures.reportNull, checking the key
 * first.
 */
package com;

import org.jetbrains.annotations.Nullable;

public final class MapEntryChecker {
    public static void checkEntry(@Nullable Object key, @Nullable Object value) {
        if (key != null) {
            if (value == null) {
                Failures.reportNull(StringFormatter.join("null value in entry: ", key.toString(), "=null"));
                return;
            }
            return;
        }
        // Reached only for a null key; String.valueOf lets a null value print as null.
        Failures.reportNull("null key in entry: null=".concat(String.valueOf(value)));
    }
}
