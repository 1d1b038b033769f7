/*
 * Immutable holder of a single boolean flag, exposed as a Commands implementation.
 */
package com;

public final class BooleanConfig implements Commands {
    public final boolean enabled;

    public BooleanConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
