/*
 * Value type with no fields. Initialising the class calls Registry2.of with 0 through 3, any two
 * instances are equal, and every hash is the constant 15699857.
 */
package com;

public final class FixedValue {

    static {
        Registry2.of(0);
        Registry2.of(1);
        Registry2.of(2);
        Registry2.of(3);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedValue)) {
            return false;
        }
        int value = Registry2.value;
        return true;
    }

    @Override
    public final int hashCode() {
        return ((16337 + 0) * 31 + 0) * 31;
    }
}
