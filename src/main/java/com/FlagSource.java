/*
 * Interface whose single default method reports not dismissable unless overridden.
 */
package com;

public interface FlagSource {
    public default boolean isDismissable() {
        return false;
    }
}
