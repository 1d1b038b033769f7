/*
 * Wraps an int style code and names it: 0 is Normal, 1 is Italic, and any other value is Invalid.
 */
package com;

import org.jetbrains.annotations.NotNull;

@ValueClass
public final class FontStyle {

    public final int value;

    @Keep2
    public FontStyle(int value) {
        this.value = value;
    }

    @NotNull
    public static String nameOf(int r2) {
        if (r2 == 0) {
            return "Normal";
        }
        return r2 == 1 ? "Italic" : "Invalid";
    }

    /**
     * Equality and hashing use only the int value, so two instances with the same code are equal.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof FontStyle) && this.value == ((FontStyle) other).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    @NotNull
    public final String toString() {
        return nameOf(this.value);
    }
}
