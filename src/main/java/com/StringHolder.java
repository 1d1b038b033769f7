/*
 * Mutable holder for one nullable string, which starts as null.
 */
package com;

import org.jetbrains.annotations.Nullable;

public final class StringHolder {
    @Nullable
    public String value;
}
